package com.galbeto.sdk.events;

/**
 * Asks MainActivity to close its right drawer.
 */
public class CloseRightDrawerEvent {
}
