package com.galbeto.sdk.events;

/**
 * Posted to close the open menus and drawers.
 */
public class CloseMenusEvent {
}
