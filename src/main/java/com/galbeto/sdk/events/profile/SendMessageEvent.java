package com.galbeto.sdk.events.profile;

/** A profile screen event; carries no data. */
public class SendMessageEvent {
}
