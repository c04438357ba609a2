/*
 * Maps a like-or-not game user to a Profile. It prefers the user manager's cached profile and
 * fills in photos from the game data when the profile has none.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.DatingApplication;

import tn.network.core.models.data.LikeOrNotUser;
import tn.network.core.models.data.profile.Profile;

/**
 * Turns the users of the like-or-not game into profiles the screens can show.
 */
public class LikeOrNotManager {

    private final DatingApplication app;

    public LikeOrNotManager(DatingApplication app) {
        this.app = app;
    }

    /**
     * The cached profile of the user when there is one; otherwise a not yet loaded profile with
     * the user's id and gallery photos.
     */
    public Profile toProfile(LikeOrNotUser user) {
        Profile profile = app.getUserManager().getProfile(user.getId());
        // A freshly created profile is marked not inited, so it carries only the id and, below,
        // the photos.
        if (profile == null) {
            profile = app.getUserManager().createEmptyProfile();
            profile.setId(user.getId());
            profile.setInited(false);
        }
        // Cached photos win; the game user's photos fill only a null or empty list. The cached
        // profile object itself is modified here, not a copy.
        if ((profile.getPhotos() == null || profile.getPhotos().isEmpty()) && user.getPhotos() != null) {
            profile.setPhotos(user.getPhotos());
        }
        return profile;
    }
}
