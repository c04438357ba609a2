package com.galbeto.sdk.events.video;

/** A video source choice for the own profile, posted on the event bus. */
public class VideoCaptureEvent {
}
