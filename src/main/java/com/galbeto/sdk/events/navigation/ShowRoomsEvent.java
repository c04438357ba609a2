package com.galbeto.sdk.events.navigation;

/**
 * Asks MainActivity to open the private chats screen.
 */
public class ShowRoomsEvent {
}
