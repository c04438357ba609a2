package com.galbeto.sdk.events;

/**
 * The current user's photo changed.
 */
public class UserPhotoChangedEvent {
}
