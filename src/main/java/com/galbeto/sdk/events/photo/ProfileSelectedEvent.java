/*
 * Immutable event that holds the chosen profile; getProfile returns exactly the value the
 * constructor was given, null included, and nothing changes it afterwards.
 */
package com.galbeto.sdk.events.photo;

import tn.network.core.models.data.profile.Profile;

/** A media source choice for sending to a profile (which may be null), posted on the event bus. */
public class ProfileSelectedEvent {

    private final Profile profile;

    public ProfileSelectedEvent(Profile profile) {
        this.profile = profile;
    }

    public Profile getProfile() {
        return profile;
    }
}
