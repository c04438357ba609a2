/*
 * Holds one entry per photo, pairing its fbPhotoId with an uploaded flag. The list is null when
 * nothing was set.
 */
package tn.network.core.models.data;

import java.util.List;

/**
 * Upload state of each imported Facebook photo.
 */
public class PhotoUploadStatusData {
    private List<PhotoUploadStatus> uploadStatus;

    public List<PhotoUploadStatus> getUploadStatus() {
        return uploadStatus;
    }

    /**
     * It is a static nested class, so instances exist without an enclosing PhotoUploadStatusData.
     */
    public static class PhotoUploadStatus {
        private boolean uploaded;
        private String fbPhotoId;

        public boolean isUploaded() {
            return uploaded;
        }

        public String getFbPhotoId() {
            return fbPhotoId;
        }
    }
}
