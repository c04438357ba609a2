/*
 * Adds the flag that tells a request for a photo apart from an upload of the requested photo.
 */
package com.galbeto.sdk.model;

/**
 * A photo request between two users: the sender asked the current user for a photo, or, when
 * photoUploaded is set, the sender uploaded the photo the current user had asked for.
 */
public class AskForActivity extends BaseNotification {
    private boolean photoUploaded;

    public boolean isPhotoUploaded() {
        return photoUploaded;
    }

    public void setPhotoUploaded(boolean photoUploaded) {
        this.photoUploaded = photoUploaded;
    }

    @Override
    public boolean equals(Object o) {
        // Equal when time, flag and sender all match; recipient and unread state are ignored. A
        // null sender equals only a null sender.
        return o instanceof AskForActivity && getTime() == ((AskForActivity) o).getTime()
                && photoUploaded == ((AskForActivity) o).photoUploaded
                && (getSenderId() == null ? ((AskForActivity) o).getSenderId() == null
                : getSenderId().equals(((AskForActivity) o).getSenderId()));
    }

    @Override
    public int hashCode() {
        // Hashes the sender alone, which stays consistent with equals because equal requests share
        // a sender.
        return getSenderId() != null ? getSenderId().hashCode() : 0;
    }
}
