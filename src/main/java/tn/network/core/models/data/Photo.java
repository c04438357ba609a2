/*
 * Holds one profile photo: Media's id and avatar URL, plus primary and pending-delete flags,
 * preview and full-size URLs and attributes. Everything except the id and the primary flag has a
 * setter, so it can change after loading.
 */
package tn.network.core.models.data;

public class Photo extends Media {
    private boolean primary;
    private boolean pendingDelete;
    private String previewUrl;
    private String fullSizeUrl;
    private PhotoAttributes attributes;

    public boolean isPrimary() {
        return primary;
    }

    public boolean isPendingDelete() {
        return pendingDelete;
    }

    /**
     * Lets the pending-delete state change locally without reloading the photo list.
     */
    public void setPendingDelete(boolean pendingDelete) {
        this.pendingDelete = pendingDelete;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    /**
     * Writes the protected field inherited from Media, which has no setter of its own.
     */
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getFullSizeUrl() {
        return fullSizeUrl;
    }

    public void setFullSizeUrl(String fullSizeUrl) {
        this.fullSizeUrl = fullSizeUrl;
    }

    public PhotoAttributes getAttributes() {
        return attributes;
    }

    public void setAttributes(PhotoAttributes attributes) {
        this.attributes = attributes;
    }
}
