package com.galbeto.sdk.events.navigation;

/**
 * Asks MainActivity to open the favourites screen.
 */
public class ShowSearchEvent {
}
