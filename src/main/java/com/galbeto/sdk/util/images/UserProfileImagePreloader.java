/*
 * Queues Picasso fetches for every full-size URL of one profile under a shared tag; clear cancels
 * those still pending.
 */
package com.galbeto.sdk.util.images;

import android.content.Context;

import com.squareup.picasso.Picasso;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.profile.Profile;

/**
 * Fetches the full-size photos of a shown profile, so the photo viewer opens without waiting.
 */
public class UserProfileImagePreloader {
    private final Object tag = new Object();
    private final Context context;

    public UserProfileImagePreloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void preload(Profile profile) {
        // A profile with no photo list is ignored, and null photos or URLs inside it are skipped.
        if (profile == null || profile.getPhotos() == null) {
            return;
        }
        for (Photo photo : profile.getPhotos()) {
            if (photo != null && photo.getFullSizeUrl() != null) {
                Picasso.with(context).load(photo.getFullSizeUrl()).tag(tag).fetch();
            }
        }
    }

    public void clear() {
        Picasso.with(context).cancelTag(tag);
    }
}
