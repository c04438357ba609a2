package com.galbeto.sdk.events;

/**
 * Asks the side menu to recount its unread counters.
 */
public class CounterUpdateEvent {
}
