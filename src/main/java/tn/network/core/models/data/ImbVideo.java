/*
 * Read-only video entry: its id and URLs for the video, its preview and a slideshow, each null
 * when absent.
 */
package tn.network.core.models.data;

public class ImbVideo {
    private String videoId;
    private String videoUrl;
    private String videoPreviewUrl;
    private String slideshowUrl;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoPreviewUrl() {
        return videoPreviewUrl;
    }

    public String getSlideshowUrl() {
        return slideshowUrl;
    }
}
