package com.galbeto.sdk.events;

/**
 * Asks MainActivity to refresh the toolbar title and menu.
 */
public class ToolbarRefreshEvent {
}
