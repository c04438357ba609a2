/*
 * Sends a POST that imports Facebook photos into the own profile. The constructor keeps the
 * caller's map from photo id to URL, and onRequestCreate serializes the whole map into a single
 * JSON parameter.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.GsonConfig;
import tn.phoenix.api.ServerSession;

/**
 * Imports Facebook photos (photo id to URL) into the own profile.
 */
public class FacebookPhotoUploadAction extends ServerAction<ServerResponse> {
    private Map<String, String> urlsByPhotoId;

    public FacebookPhotoUploadAction(Map<String, String> urlsByPhotoId) {
        this.urlsByPhotoId = urlsByPhotoId;
    }

    @Override
    public String getUrl() {
        return "/photo/uploadFacebook";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // The map travels as one JSON object under photos, built with the shared Gson setup, so a
        // single entry from id 12 to URL u becomes {"12":"u"}. The map is held by reference, so
        // entries changed before this runs are what gets sent.
        params.put("photos", new SingleParamValue<>(GsonConfig.getDefault().toJson(urlsByPhotoId)));
    }

    public Map<String, String> getUrlsByPhotoId() {
        return urlsByPhotoId;
    }
}
