/*
 * Holds a list of profiles and a window size, and on each scroll report queues Picasso fetches of
 * preview URLs for the next preloadCount items after the last visible one. All requests share one
 * tag, so cancel drops any that are still pending.
 */
package com.galbeto.sdk.util.images;

import android.content.Context;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.profile.Profile;

/**
 * Fetches the primary photos of the profiles just past the visible range of a list into Picasso's
 * cache, so they show at once when scrolled in.
 */
public class ImagePreloader {
    private final Object tag = new Object();
    private final Context context;
    /**
     * Empty until setItems, so a preload before then fetches nothing.
     */
    private List<Profile> items = Collections.emptyList();
    /**
     * A count of 0 or less fetches nothing.
     */
    private int preloadCount = 6;

    public ImagePreloader(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPreloadCount(int preloadCount) {
        this.preloadCount = preloadCount;
    }

    public void setItems(List<Profile> items) {
        this.items = items;
    }

    /** The list changed: fetch its first page. */
    public void onProfilesChanged() {
        // With lastVisible at -1 the window covers items 0 through preloadCount - 1.
        preload(-1, -1);
    }

    /** Fetches the preloadCount profiles after lastVisible. */
    public void preload(int firstVisible, int lastVisible) {
        // With 20 items, lastVisible 9 and preloadCount 6, end is 16 and items 10 through 15 are
        // fetched; near the list's end, min stops at its size.
        int end = Math.min(items.size(), lastVisible + 1 + preloadCount);
        for (int i = Math.max(0, lastVisible + 1); i < end; i++) {
            Profile profile = items.get(i);
            // Null profiles, and profiles without a primary photo or preview URL, are skipped.
            Photo photo = profile == null ? null : profile.getPrimaryPhoto();
            if (photo != null && photo.getPreviewUrl() != null) {
                Picasso.with(context).load(photo.getPreviewUrl()).tag(tag).fetch();
            }
        }
    }

    public void cancel() {
        Picasso.with(context).cancelTag(tag);
    }
}
