package com.galbeto.sdk.events;

/**
 * Posted when stored private messages changed (new, or read state), so open chats reload them.
 */
public class MessagesChangedEvent {
}
