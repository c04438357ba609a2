/*
 * One instance is shared by every child of a LikeOrNotPaymentBanner, and each click from any of
 * those views is forwarded to the banner's onPayClicked.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.view.View;

class LikeOrNotClickListener implements View.OnClickListener {
    final LikeOrNotPaymentBanner banner;

    LikeOrNotClickListener(LikeOrNotPaymentBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.onPayClicked();
    }
}
