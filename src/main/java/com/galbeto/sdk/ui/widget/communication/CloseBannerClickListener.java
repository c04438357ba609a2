/*
 * Click handler that hides the banner it was built with, ignoring which view was clicked.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;

/**
 * Closes the send-photo upgrade banner.
 */
class CloseBannerClickListener implements View.OnClickListener {
    final UpToSendPhotoBanner banner;

    CloseBannerClickListener(UpToSendPhotoBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.hide();
    }
}
