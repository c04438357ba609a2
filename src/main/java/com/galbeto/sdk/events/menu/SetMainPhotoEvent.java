package com.galbeto.sdk.events.menu;

/** A media menu choice, posted on the event bus; carries no data. */
public class SetMainPhotoEvent {
}
