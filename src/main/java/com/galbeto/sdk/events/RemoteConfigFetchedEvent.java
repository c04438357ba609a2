package com.galbeto.sdk.events;

/**
 * Posted once the remote configuration fetch has ended. Subscribers match on the class alone.
 */
public class RemoteConfigFetchedEvent {
}
