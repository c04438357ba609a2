/*
 * Starts a purchase for the WHO_LIKED_ME payment zone through the application's payment manager,
 * reached via the banner's app field; the tapped view is ignored.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.view.View;

import com.galbeto.sdk.model.payment.PaymentZone;

/**
 * The upgrade button of the who-liked-me banner opens the payment for that zone.
 */
class WhoLikedMeClickListener implements View.OnClickListener {
    final WhoLikedMeBanner banner;

    WhoLikedMeClickListener(WhoLikedMeBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        banner.app.getPaymentManager().purchaseForZone(PaymentZone.WHO_LIKED_ME);
    }
}
