/*
 * Graph API callback for the album list: it parses the albums, sizes the manager's latch to their
 * count, and then has the manager request each album's photos.
 */
package com.galbeto.sdk.manager;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.model.FacebookAlbum;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Reads the user's albums and starts loading the photos of all of them; the latch counts the
 * albums still loading.
 */
class AlbumsRequestCallback implements GraphRequest.Callback {

    final FacebookManager manager;

    AlbumsRequestCallback(FacebookManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        List<FacebookAlbum> albums = readAlbums(response);
        // The latch must exist before loadAllPhotos runs, because each album's collector counts it
        // down; with no albums its count is 0 and it is open at once.
        manager.loginLatch = new CountDownLatch(albums.size());
        manager.loadAllPhotos(albums);
    }

    /**
     * Static and without side effects: a failed or bodiless response yields an empty list, which
     * means no albums.
     */
    static List<FacebookAlbum> readAlbums(GraphResponse response) {
        List<FacebookAlbum> albums = new ArrayList<>();
        JSONObject json = response.getJSONObject();
        JSONArray data = json == null ? null : json.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject album = data.optJSONObject(i);
            albums.add(new FacebookAlbum(album.optLong("id"), album.optString("name")));
        }
        return albums;
    }
}
