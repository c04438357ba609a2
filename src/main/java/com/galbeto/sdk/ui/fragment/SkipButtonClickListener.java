/*
 * Handles the skip button of the like-or-not bar: it records an analytics click in the
 * skip-profile category, then posts a SkipButtonEvent on the application event bus.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.events.likeornot.SkipButtonEvent;
import com.galbeto.sdk.model.GATracking;

class SkipButtonClickListener implements View.OnClickListener {

    final LikeOrNotActions likeOrNotActions;

    SkipButtonClickListener(LikeOrNotActions likeOrNotActions) {
        this.likeOrNotActions = likeOrNotActions;
    }

    @Override
    public void onClick(View v) {
        likeOrNotActions.app.getAnalyticsManager().trackEvent(GATracking.Category.BOTTOM_MENU_SKIP_PROFILE, GATracking.Action.CLICK, GATracking.Label.SKIP_BUTTON);
        likeOrNotActions.app.getEventBus().post(new SkipButtonEvent());
    }
}
