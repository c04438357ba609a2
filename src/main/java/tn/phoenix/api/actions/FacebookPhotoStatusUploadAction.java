/*
 * Requests the upload status of the imported Facebook photos. It sends no parameters and keeps
 * ServerAction's default request type, and the answer is read as PhotoUploadStatusData.
 */
package tn.phoenix.api.actions;

import tn.network.core.models.data.PhotoUploadStatusData;
import tn.network.core.models.data.ServerResponse;

/**
 * Upload state of the imported Facebook photos.
 */
public class FacebookPhotoStatusUploadAction extends ServerAction<ServerResponse<PhotoUploadStatusData>> {
    public FacebookPhotoStatusUploadAction() {
    }

    @Override
    public String getUrl() {
        return "/photo/facebookUploadStatus";
    }
}
