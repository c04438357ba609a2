/*
 * Empty class; ProfileImpressionTracker receives it in onEvent and re-reads its tracking flag.
 */
package com.galbeto.sdk.events;

public class SyncEvent {
}
