package com.galbeto.sdk.events.likeornot;

/**
 * The like-or-not Skip button was tapped.
 */
public class SkipButtonEvent {
}
