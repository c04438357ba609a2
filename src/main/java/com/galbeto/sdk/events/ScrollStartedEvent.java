package com.galbeto.sdk.events;

/** Posted on the event bus; carries no data. */
public class ScrollStartedEvent {
}
