package com.galbeto.sdk.events;

/**
 * Facebook photos were uploaded; MainActivity reloads the user and tells them.
 */
public class FacebookUploadedEvent {
}
