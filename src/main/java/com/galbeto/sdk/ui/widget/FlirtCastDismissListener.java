/*
 * Dismiss click that moves the banner on to its next message.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class FlirtCastDismissListener implements View.OnClickListener {
    final FlirtCastBannerView banner;

    FlirtCastDismissListener(FlirtCastBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // Advance first so that showCurrentMessage displays the new message.
        banner.advanceMessage();
        banner.showCurrentMessage();
    }
}
