/*
 * Mirrors the JSON of one media item so Gson can fill the private fields by name, and exposes the
 * two image URLs.
 */
package com.galbeto.sdk.model.instagram;

import com.google.gson.annotations.SerializedName;

/**
 * One item of Instagram's "users/self/media/recent" answer, read with Gson.
 */
public class InstagramMedia {

    private String id;
    private Images images;

    static class Image {
        String url;
    }

    static class Images {
        Image thumbnail;
        /**
         * Maps the JSON key standard_resolution onto this camel-case field; thumbnail needs no
         * mapping because its name matches.
         */
        @SerializedName("standard_resolution")
        Image standardResolution;
    }

    public String getId() {
        return id;
    }

    public String getThumbnailPhotoUrl() {
        // Returns null when the images block or the thumbnail is absent, instead of failing.
        return images == null || images.thumbnail == null ? null : images.thumbnail.url;
    }

    public String getStandartPhotoUrl() {
        return images == null || images.standardResolution == null ? null : images.standardResolution.url;
    }

    @Override
    public boolean equals(Object o) {
        // Equality rests on the id alone; a media without an id equals nothing, not even itself.
        return o instanceof InstagramMedia && id != null && id.equals(((InstagramMedia) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
