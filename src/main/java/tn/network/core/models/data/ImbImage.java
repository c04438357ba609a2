/*
 * Read-only image entry: an id, full and small URLs, and two moderation flags.
 */
package tn.network.core.models.data;

public class ImbImage {
    private String id;
    private String fullSize;
    private String smallSize;
    /**
     * Both flags read false when absent, so such an image is neither pending nor declined.
     */
    private boolean photoApprovePending;
    private boolean photoApproveDeclined;

    public String getId() {
        return id;
    }

    public String getFullSize() {
        return fullSize;
    }

    public String getSmallSize() {
        return smallSize;
    }

    public boolean isPhotoApprovePending() {
        return photoApprovePending;
    }

    public boolean isPhotoApproveDeclined() {
        return photoApproveDeclined;
    }
}
