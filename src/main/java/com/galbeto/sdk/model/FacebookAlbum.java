/*
 * Immutable id and name of one Facebook album, kept so photos can carry their album.
 */
package com.galbeto.sdk.model;

/**
 * One album from the Graph API "/{user}/albums" answer.
 */
public class FacebookAlbum {

    private final long id;
    private final String name;

    public FacebookAlbum(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
