/*
 * Listener shared by the album requests: each album's photos are added to one common list, and
 * then the manager's latch drops by one.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.model.FacebookPhoto;

import java.util.List;

/**
 * Gathers the photos of every album into one list and counts the album down on the latch.
 */
class AlbumPhotosCollector implements PhotosLoadedListener {

    final FacebookManager manager;
    final List<FacebookPhoto> photos;

    AlbumPhotosCollector(FacebookManager manager, List<FacebookPhoto> photos) {
        this.manager = manager;
        this.photos = photos;
    }

    @Override
    public void onPhotosLoaded(List<FacebookPhoto> loaded) {
        synchronized (photos) {
            photos.addAll(loaded);
        }
        // The latch is counted down after the add, so whoever it releases already sees these
        // photos.
        manager.loginLatch.countDown();
    }
}
