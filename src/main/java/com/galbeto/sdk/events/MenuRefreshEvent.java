package com.galbeto.sdk.events;

/**
 * Asks the side menu to refresh its items.
 */
public class MenuRefreshEvent {
}
