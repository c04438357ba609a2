/*
 * Immutable photo entry. The album's id and name are copied in at construction, so the album
 * object itself is not kept.
 */
package com.galbeto.sdk.model;

/**
 * One photo of a Facebook album ("id" and "source" of the Graph answer), with the album it came
 * from for the grid's section headers.
 */
public class FacebookPhoto {

    private final long id;
    private final String url;
    private final long albumId;
    private final String albumName;

    public FacebookPhoto(long id, String url, FacebookAlbum album) {
        this.id = id;
        this.url = url;
        this.albumId = album.getId();
        this.albumName = album.getName();
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    @Override
    public boolean equals(Object o) {
        // Two photos are the same when their ids match; url and album are ignored.
        return o instanceof FacebookPhoto && ((FacebookPhoto) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the two halves of the long id the way Long.hashCode does. For id 4294967297 (high
        // half 1, low half 1) the halves cancel and the hash is 0.
        return (int) (id ^ (id >>> 32));
    }
}
