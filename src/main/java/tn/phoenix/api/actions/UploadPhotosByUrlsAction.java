/*
 * POSTs a list of remote image URLs with a source tag. The server takes the images from those
 * addresses instead of the client uploading bytes.
 */
package tn.phoenix.api.actions;

import java.util.List;
import java.util.Map;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.GsonConfig;
import tn.phoenix.api.ServerSession;

/**
 * Adds photos to the own profile from their URLs; via names the source.
 */
public class UploadPhotosByUrlsAction extends ServerAction<ServerResponse> {
    private List<String> urls;
    private String via;

    public UploadPhotosByUrlsAction(List<String> urls, String via) {
        this.urls = urls;
        this.via = via;
    }

    @Override
    public String getUrl() {
        return "/photo/uploadByUrls";
    }

    @Override
    public RequestType getType() {
        return RequestType.POST;
    }

    @Override
    public void onRequestCreate(Map<String, ParamValue<?>> params, ServerSession serverSession) {
        // The whole list is packed into one parameter as a JSON array string. Example: a list of
        // a.jpg and b.jpg becomes the text ["a.jpg","b.jpg"], and an empty list becomes [].
        params.put("urls", new SingleParamValue<>(GsonConfig.getDefault().toJson(urls)));
        // via is sent exactly as the caller gave it.
        params.put("via", new SingleParamValue<>(via));
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getVia() {
        return via;
    }
}
