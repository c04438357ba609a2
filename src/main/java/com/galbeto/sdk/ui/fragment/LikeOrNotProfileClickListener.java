/*
 * Handles the profile button of the like-or-not bar: it logs two analytics events, a categorized
 * click and a custom profile-info event, then posts a ProfileButtonEvent on the event bus.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.events.likeornot.ProfileButtonEvent;
import com.galbeto.sdk.model.GATracking;

class LikeOrNotProfileClickListener implements View.OnClickListener {

    final LikeOrNotActions likeOrNotActions;

    LikeOrNotProfileClickListener(LikeOrNotActions likeOrNotActions) {
        this.likeOrNotActions = likeOrNotActions;
    }

    @Override
    public void onClick(View v) {
        likeOrNotActions.app.getAnalyticsManager().trackEvent(GATracking.Category.USER_PROFILE, GATracking.Action.CLICK, GATracking.Label.LIKE_OR_NOT_PROFILE_BUTTON);
        likeOrNotActions.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.LIKEORNOT_CLICK_PROFILEINFO_OK);
        likeOrNotActions.app.getEventBus().post(new ProfileButtonEvent());
    }
}
