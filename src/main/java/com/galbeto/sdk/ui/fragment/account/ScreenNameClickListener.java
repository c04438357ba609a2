/*
 * Logs the screen-name OK click, then passes the field's current text to changeScreenName, which
 * prepares the name and shows progress before the request.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class ScreenNameClickListener implements View.OnClickListener {
    final ChangeScreenNameFragment fragment;

    ScreenNameClickListener(ChangeScreenNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getApp().getAnalyticsManager().trackEvent(GATracking.Category.SETTINGS_SCREENNAME, GATracking.Action.CLICK, GATracking.Label.OK);

        String screenname = fragment.getInputScreenName();

        fragment.changeScreenName(screenname);
    }
}
