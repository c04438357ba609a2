package com.galbeto.sdk.events.likeornot;

/**
 * The like-or-not Like button was tapped.
 */
public class LikeButtonEvent {
}
