/*
 * Hands every tap to the banner's onBannerClicked whatever view was tapped, leaving the banner to
 * decide what follows.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.view.View;

/**
 * A tap on the side banner's membership offer.
 */
class SideBannerClickListener implements View.OnClickListener {
    final SideBanner banner;

    SideBannerClickListener(SideBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.onBannerClicked();
    }
}
