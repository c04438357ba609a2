package com.galbeto.sdk.events;

/**
 * Facebook photos were sent for upload; MainActivity tells the user.
 */
public class FacebookUploadMessageEvent {
}
