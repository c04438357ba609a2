/*
 * Handles the like button of the like-or-not bar: it records an analytics click event, then posts
 * a LikeButtonEvent on the application event bus.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.events.likeornot.LikeButtonEvent;
import com.galbeto.sdk.model.GATracking;

class LikeButtonClickListener implements View.OnClickListener {

    final LikeOrNotActions likeOrNotActions;

    LikeButtonClickListener(LikeOrNotActions likeOrNotActions) {
        this.likeOrNotActions = likeOrNotActions;
    }

    @Override
    public void onClick(View v) {
        likeOrNotActions.app.getAnalyticsManager().trackEvent(GATracking.Category.BOTTOM_MENU_LIKE, GATracking.Action.CLICK, GATracking.Label.LIKE_BUTTON);
        likeOrNotActions.app.getEventBus().post(new LikeButtonEvent());
    }
}
