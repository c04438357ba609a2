/*
 * Forwards every tap to the banner's openPayment whatever view was tapped, so one instance can
 * serve several views.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.view.View;

/**
 * A tap on a locked photo opens the payment of its banner.
 */
class BigPhotoClickListener implements View.OnClickListener {
    final BigPhotoBanner banner;

    BigPhotoClickListener(BigPhotoBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.openPayment();
    }
}
