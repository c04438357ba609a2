package com.galbeto.sdk.events.photo;

/** A photo source choice, posted on the event bus; carries no data. */
public class OpenGalleryEvent {
}
