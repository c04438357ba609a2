/*
 * A Graph API callback that parses the response with AlbumsRequestCallback.readAlbums. It calls
 * showPhotoUploadPrompt on the FacebookManager only when at least one album comes back; an empty
 * list does nothing.
 */
package com.galbeto.sdk.manager;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * After login: offers the photo upload when the user has Facebook albums.
 */
class ProfileAlbumsRequestCallback implements GraphRequest.Callback {

    final FacebookManager manager;

    ProfileAlbumsRequestCallback(FacebookManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        if (!AlbumsRequestCallback.readAlbums(response).isEmpty()) {
            manager.showPhotoUploadPrompt();
        }
    }
}
