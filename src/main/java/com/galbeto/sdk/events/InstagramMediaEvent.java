/*
 * Wraps a list of InstagramMedia items; the constructor stores the caller's list reference, which
 * getMedia returns as is.
 */
package com.galbeto.sdk.events;

import com.galbeto.sdk.model.instagram.InstagramMedia;

import java.util.List;

public class InstagramMediaEvent {

    private List<InstagramMedia> media;

    public InstagramMediaEvent(List<InstagramMedia> media) {

        this.media = media;
    }

    public List<InstagramMedia> getMedia() {
        return media;
    }
}
