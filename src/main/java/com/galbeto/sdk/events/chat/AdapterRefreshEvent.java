package com.galbeto.sdk.events.chat;

/**
 * Posted after a private chat's messages were reloaded, so its list redraws.
 */
public class AdapterRefreshEvent {
}
