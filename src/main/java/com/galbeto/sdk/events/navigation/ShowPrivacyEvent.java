package com.galbeto.sdk.events.navigation;

/**
 * Asks MainActivity to open the activities screen.
 */
public class ShowPrivacyEvent {
}
