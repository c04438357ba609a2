/*
 * Wraps a list of FacebookPhoto objects; the constructor keeps the caller's list reference and the
 * getter returns that same reference.
 */
package com.galbeto.sdk.events;

import com.galbeto.sdk.model.FacebookPhoto;

import java.util.List;

public class FacebookPhotosEvent {
    private List<FacebookPhoto> photos;

    public FacebookPhotosEvent(List<FacebookPhoto> photos) {

        this.photos = photos;
    }

    public List<FacebookPhoto> getPhotos() {
        return photos;
    }
}
