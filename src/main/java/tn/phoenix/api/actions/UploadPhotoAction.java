/*
 * Uploads an image stream as a multipart part named photo. The part is always labelled image/jpeg,
 * whatever the file really is.
 */
package tn.phoenix.api.actions;

import java.io.InputStream;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.FileParamValue;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Uploads a photo to the own profile (multipart).
 */
public class UploadPhotoAction extends ServerAction<ServerResponse> {
    private InputStream inputStream;
    private String fileName;

    public UploadPhotoAction(InputStream inputStream, String fileName) {
        this.inputStream = inputStream;
        this.fileName = fileName;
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
        // The stream is passed on unread; nothing in this class closes it.
        params.put("photo", new FileParamValue(fileName, inputStream, "image/jpeg"));
    }
}
