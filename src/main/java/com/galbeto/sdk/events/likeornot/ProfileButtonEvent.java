package com.galbeto.sdk.events.likeornot;

/**
 * The like-or-not Profile button was tapped.
 */
public class ProfileButtonEvent {
}
