/*
 * Builds a POST that removes one of the own profile's videos. Only the video's id is sent, under
 * the same mediaId key the photo removal uses, and the answer is read as RemovePhotoData.
 */
package tn.phoenix.api.actions;

import java.util.Map;

import tn.network.core.models.data.RemovePhotoData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.Video;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.ServerSession;

/**
 * Removes a video of the own profile.
 */
public class RemoveVideoAction extends ServerAction<ServerResponse<RemovePhotoData>> {
    private Video video;

    public RemoveVideoAction(Video video) {
        this.video = video;
    }

    @Override
    public String getUrl() {
        return "/video/remove";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // video must be non-null here because getId is called on it. getVideo still returns the
        // whole object afterwards.
        params.put("mediaId", new SingleParamValue<>(video.getId()));
    }

    public Video getVideo() {
        return video;
    }
}
