package com.galbeto.sdk.events;

/**
 * The current user's data changed; MainActivity reloads it.
 */
public class CurrentUserChangedEvent {
}
