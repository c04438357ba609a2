package com.galbeto.sdk.events;

/**
 * The side menu closed without a new selection.
 */
public class MenuClosedEvent {
}
