/*
 * Handles taps on the current pager page and on the video preview, branching on the video feature
 * flag and the media type. On a video, playback toggles for one's own profile or when no paid
 * variant exists for profile videos. Otherwise, the payment zone is set, the event is tracked and
 * the user photos screen opens with this video's id. Other media, or a disabled feature, toggle
 * the badges and toolbar through the fullscreen manager.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Video;

/** Decide what to perform at "View Photo" click */
class PagerPhotoClickListener implements View.OnClickListener {
    final UserPhotosPagerFragment fragment;

    PagerPhotoClickListener(UserPhotosPagerFragment userPhotosPagerFragment) {
        this.fragment = userPhotosPagerFragment;
    }

    @Override
    public void onClick(final View v) {
        // The tapped item is the pager's current page, so the media is looked up at that index in
        // the adapter's list.
        final int currentItem = fragment.pager.getCurrentItem();
        UserManager userManager = fragment.getApp().getUserManager();
        Media media = fragment.pagerAdapter.getMedia().get(currentItem);
        if (fragment.getApp().getResources().getBoolean(BoolResources.video_send_feature_is_enabled)
                && media instanceof Video) {
            // No payment step applies here: isPlaybackStarted decides whether this tap starts or
            // stops playback.
            if (userManager.isCurrentUser(fragment.profile)
                    || !fragment.getApp().getPaymentManager().hasVariant(PaymentZone.PROFILE_VIDEO)) {
                if (fragment.isPlaybackStarted) {
                    fragment.stopVideoPlayback();
                } else {
                    fragment.startVideoPlayback();
                }
            } else {
                // The paid path records the zone and the tracking event before opening the user
                // photos screen.
                fragment.getApp().getPaymentManager().setPaymentZone(PaymentZone.PROFILE_VIDEO);
                fragment.getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.VIA_VIDEOOTHERPROFILE_OK);
                fragment.getApp().getFragmentMediator().showUserPhotos(fragment.profile, media.getId());
            }
        } else {
            fragment.getApp().getFullscreenManager().toggleViews(fragment.getTransitionViews());
        }
    }
}
