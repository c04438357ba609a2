package com.galbeto.sdk.events;

/**
 * Posted when a chat video is ready to play.
 */
public class PlaybackReadyEvent {
}
