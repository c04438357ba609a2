/*
 * Decides what a tap in the user profile's photo strip opens, using the tapped position as an
 * index into the profile's media list.
 */
package com.galbeto.sdk.module.profile.view;

import android.view.View;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.ProgressVideoView;

import it.sephiroth.android.library.widget.AdapterView;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Video;

class UserPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final UserProfileFragment owner;

    UserPhotoItemClickListener(UserProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String mediaId = owner.profile.getMedia().get(position).getId();
        Media item = owner.profile.getMedia().get(position);

        // Another user's video, when a PROFILE_VIDEO payment variant exists, sets that payment
        // zone and opens the profile photo dialog at that position instead of the viewer.
        if (!owner.userManager.isCurrentUser(owner.profile) && item instanceof Video && owner.getApp().getPaymentManager().hasVariant(PaymentZone.PROFILE_VIDEO)) {
            owner.getApp().getPaymentManager().setPaymentZone(PaymentZone.PROFILE_VIDEO);
            owner.getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.VIA_VIDEOOTHERPROFILE_OK);
            owner.getApp().getUiHelper().showProfilePhotoDialog(owner.profile, position);
        } else if (owner.getApp().getUserManager().isCurrentUser(owner.profile)) {
            owner.getMediator().showOwnPhotos(mediaId);
        } else if (item instanceof Video) {
            owner.getMediator().showUserPhotos(owner.profile, mediaId);
        } else {
            owner.getMediator().showUserPhotos(owner.profile, mediaId);
        }
    }
}
