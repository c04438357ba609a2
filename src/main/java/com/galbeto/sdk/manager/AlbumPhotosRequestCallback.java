/*
 * Graph API callback for one album that turns the response's data array into FacebookPhoto
 * objects, each tagged with this album, and passes the list on.
 */
package com.galbeto.sdk.manager;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.galbeto.sdk.model.FacebookAlbum;
import com.galbeto.sdk.model.FacebookPhoto;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one album's photos ("id" and "source") and hands them to the listener, also when the
 * request failed, so the waiting side is always released.
 */
class AlbumPhotosRequestCallback implements GraphRequest.Callback {

    final FacebookManager manager;
    final FacebookAlbum album;
    final PhotosLoadedListener listener;

    AlbumPhotosRequestCallback(FacebookManager manager, FacebookAlbum album, PhotosLoadedListener listener) {
        this.manager = manager;
        this.album = album;
        this.listener = listener;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        List<FacebookPhoto> photos = new ArrayList<>();
        JSONObject json = response.getJSONObject();
        // A response without a JSON body, or one without a data array, leaves the list empty.
        JSONArray data = json == null ? null : json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject photo = data.optJSONObject(i);
            // optLong gives 0 when an entry has no id.
            photos.add(new FacebookPhoto(photo.optLong("id"), photo.optString("source"), album));
        }
        // This call is reached on every path, the empty list included, so each album is counted
        // exactly once.
        listener.onPhotosLoaded(photos);
    }
}
