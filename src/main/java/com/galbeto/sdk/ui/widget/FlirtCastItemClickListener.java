/*
 * Click handler that sends the banner's current message along with its index.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class FlirtCastItemClickListener implements View.OnClickListener {
    final FlirtCastBannerView banner;

    FlirtCastItemClickListener(FlirtCastBannerView banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // currentIndex must be a valid index into getMessages(), or the get call throws.
        banner.sendFlirtCast(banner.flirtCastManager.getMessages().get(banner.currentIndex), banner.currentIndex);
    }
}
