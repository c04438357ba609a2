/*
 * Handles the upgrade tap on the up-to-send-photo banner. It logs the analytics event first, then
 * lets the banner run its upgrade step.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class UpToSendPhotoBannerClickListener implements View.OnClickListener {

    final UpToSendPhotoBanner banner;

    UpToSendPhotoBannerClickListener(UpToSendPhotoBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.PRIVATECHAT_CLICK_PAYFOTOSEND_OK);
        banner.onUpgradeClicked();
    }
}
