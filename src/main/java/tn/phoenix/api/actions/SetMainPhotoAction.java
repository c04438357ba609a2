/*
 * POSTs the chosen photo's id as mediaId to make it the main photo. The Photo is kept so the
 * caller can tell from the finished action which photo it concerned.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Makes a photo the primary one of the own profile.
 */
public class SetMainPhotoAction extends ServerAction<ServerResponse> {
    private Photo photo;

    public SetMainPhotoAction(Photo photo) {
        this.photo = photo;
    }

    @Override
    public String getUrl() {
        return "/photo/setMain";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // photo must be non-null when the request is built, because its id is read only here.
        params.put("mediaId", new SingleParamValue<>(photo.getId()));
    }

    public Photo getPhoto() {
        return photo;
    }
}
