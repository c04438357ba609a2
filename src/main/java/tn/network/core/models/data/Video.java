/*
 * Holds one profile video: Media's id and avatar URL, plus a primary flag and the video URL, all
 * read-only.
 */
package tn.network.core.models.data;

public class Video extends Media {
    private boolean primary;
    private String video;

    public boolean isPrimary() {
        return primary;
    }

    /** The video file's URL. */
    public String getVideo() {
        return video;
    }
}
