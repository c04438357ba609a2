/*
 * Uploads a chat attachment photo to the same path as profile uploads. The request is set apart
 * from those by via=photo_send and an attachToUser flag. The answer's data parses into the nested
 * Data, whose photoId names the uploaded image. The recipient Profile is only carried for the
 * caller and never enters the request.
 */
package tn.phoenix.api.actions;

import java.io.InputStream;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.okhttp.FileParamValue;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Uploads a photo to send in a private chat; optionally also saved to the own profile.
 */
public class UploadPhotoToSendAction extends ServerAction<ServerResponse<UploadPhotoToSendAction.Data>> {
    private InputStream inputStream;
    private String fileName;
    private boolean saveToProfileAllowed;
    private Profile user;

    public UploadPhotoToSendAction(InputStream inputStream, String fileName, boolean saveToProfileAllowed, Profile user) {
        this.inputStream = inputStream;
        this.fileName = fileName;
        this.saveToProfileAllowed = saveToProfileAllowed;
        this.user = user;
    }

    @Override
    public String getUrl() {
        return "/photo/upload";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        params.put("via", new SingleParamValue<>("photo_send"));
        // The flag is sent as a boolean value, so false is sent explicitly rather than left out.
        params.put("attachToUser", new SingleParamValue<>(saveToProfileAllowed));
        // Same photo part and fixed image/jpeg type as UploadPhotoAction; the stream is not closed
        // here.
        params.put("photo", new FileParamValue(fileName, inputStream, "image/jpeg"));
    }

    public boolean isSaveToProfileAllowed() {
        return saveToProfileAllowed;
    }

    public Profile getUser() {
        return user;
    }

    /**
     * Gson fills photoId from the answer's data by field name, since the class has no setter.
     */
    public static class Data {
        private String photoId;

        public String getPhotoId() {
            return photoId;
        }
    }
}
