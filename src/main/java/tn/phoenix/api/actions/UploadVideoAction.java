/*
 * Uploads a video by POST to the video upload endpoint as a multipart file part named 'video-blob'
 * with the MIME type video/mp4. The video path and the captured flag are only stored for callers
 * and are never sent.
 */
package tn.phoenix.api.actions;

import java.io.InputStream;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.VideoUploadData;
import tn.network.core.okhttp.FileParamValue;
import tn.network.core.okhttp.ParamValue;
import tn.phoenix.api.ServerSession;

public class UploadVideoAction extends ServerAction<ServerResponse<VideoUploadData>> {

    private InputStream inputStream;
    private String fileName;
    private String videoPath;
    private boolean isCaptured;

    public UploadVideoAction(InputStream inputStream, String fileName) {
        this.fileName = fileName;
        this.inputStream = inputStream;
    }

    @Override
    public String getUrl() {
        return "/video/upload";
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // With a null stream no file part is added and the request carries no video; the stream is
        // not closed here.
        if (inputStream != null) {
            params.put("video-blob", new FileParamValue(fileName, inputStream, "video/mp4"));
        }
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setCaptured(boolean captured) {
        isCaptured = captured;
    }

    public boolean isCaptured() {
        return isCaptured;
    }
}
