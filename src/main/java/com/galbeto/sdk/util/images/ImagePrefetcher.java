/*
 * Warms Picasso's cache around the current position in a user gallery. Selecting a user is
 * selecting its photo 0; each selection queues the following photo of that user and the first
 * photo of the next user, all under one tag so release can cancel whatever is still pending.
 */
package com.galbeto.sdk.util.images;

import android.content.Context;

import com.squareup.picasso.Picasso;

import java.util.List;

import tn.network.core.models.data.LikeOrNotUser;
import tn.network.core.models.data.Photo;

/**
 * For the like-or-not gallery: fetches the next photo of the shown user and the first photo of the
 * next user, so a swipe or a tap shows them at once. Reads the list it is given, as it changes.
 */
public class ImagePrefetcher {
    private final Object tag = new Object();
    private final Context context;
    /**
     * Held by reference, and bounds are checked against its current size on every fetch.
     */
    private final List<LikeOrNotUser> users;

    public ImagePrefetcher(Context context, List<LikeOrNotUser> users) {
        this.context = context.getApplicationContext();
        this.users = users;
    }

    public void onUserSelected(int userIndex) {
        onPhotoSelected(userIndex, 0);
    }

    public void onPhotoSelected(int userIndex, int photoIndex) {
        // For example, onPhotoSelected(2, 3) fetches photo 4 of user 2 and photo 0 of user 3.
        fetch(userIndex, photoIndex + 1);
        fetch(userIndex + 1, 0);
    }

    private void fetch(int userIndex, int photoIndex) {
        if (userIndex < 0 || userIndex >= users.size()) {
            return;
        }
        List<Photo> photos = users.get(userIndex).getPhotos();
        // On a user's last photo the index runs past the list, so nothing more is fetched for that
        // user.
        if (photos != null && photoIndex < photos.size() && photos.get(photoIndex).getFullSizeUrl() != null) {
            Picasso.with(context).load(photos.get(photoIndex).getFullSizeUrl()).tag(tag).fetch();
        }
    }

    public void release() {
        Picasso.with(context).cancelTag(tag);
    }
}
