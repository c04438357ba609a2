/*
 * Send click that logs the private-chat photo-send analytics event and then sends the photo.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class SenderSendListener implements View.OnClickListener {
    final SenderSection owner;

    SenderSendListener(SenderSection owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PRIVATECHAT_CLICK_PHOTOSEND_OK);
        owner.sendPhoto();
    }
}
