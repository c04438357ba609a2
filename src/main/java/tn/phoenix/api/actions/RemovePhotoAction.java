/*
 * Builds a POST that removes one of the own profile's photos. The action keeps the whole Photo,
 * but onRequestCreate sends only its id under the key mediaId, and the answer is read as
 * RemovePhotoData.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.RemovePhotoData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Removes a photo of the own profile.
 */
public class RemovePhotoAction extends ServerAction<ServerResponse<RemovePhotoData>> {
    private Photo photo;

    public RemovePhotoAction(Photo photo) {
        this.photo = photo;
    }

    @Override
    public String getUrl() {
        return "/photo/remove";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // photo must be non-null by the time the request is built, since its id is read here.
        params.put("mediaId", new SingleParamValue<>(photo.getId()));
    }

    public Photo getPhoto() {
        return photo;
    }
}
