package com.galbeto.sdk.events;

/**
 * Asks MainActivity to reload the current user.
 */
public class CurrentUserRefreshEvent {
}
