/*
 * Handles taps in the own profile's photo strip by opening the own-photos viewer at the tapped
 * item's id, with photos and videos routed the same way. The position indexes the profile's media
 * list, so the strip must list that media in the same order.
 */
package com.galbeto.sdk.module.profile.view;

import android.view.View;

import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.ProgressVideoView;

import it.sephiroth.android.library.widget.AdapterView;

import tn.network.core.models.data.Video;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final OwnProfileFragment owner;

    PhotoItemClickListener(OwnProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String mediaId = owner.profile.getMedia().get(position).getId();

        if (owner.profile.getMedia().get(position) instanceof Video) {
            owner.getMediator().showOwnPhotos(mediaId);
        } else {
            owner.getMediator().showOwnPhotos(mediaId);
        }
    }
}
