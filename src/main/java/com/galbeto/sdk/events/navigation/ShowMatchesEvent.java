package com.galbeto.sdk.events.navigation;

/**
 * Asks MainActivity to open the home (matches) screen.
 */
public class ShowMatchesEvent {
}
