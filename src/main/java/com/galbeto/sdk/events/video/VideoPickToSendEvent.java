/*
 * Immutable event that holds the profile the picked video will go to; getProfile returns exactly
 * the value the constructor was given, null included.
 */
package com.galbeto.sdk.events.video;

import tn.network.core.models.data.profile.Profile;

/** A media source choice for sending to a profile (which may be null), posted on the event bus. */
public class VideoPickToSendEvent {

    private final Profile profile;

    public VideoPickToSendEvent(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }
}
