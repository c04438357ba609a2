/*
 * Records two analytics events on every click. If the banner's variant has actions, it then tags
 * the variant with the looking-for zone's via value, buys it with the banner's source and sets the
 * payment zone.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.payment.PaymentZone;

class LookingForClickListener implements View.OnClickListener {
    final LookingForBanner banner;

    LookingForClickListener(LookingForBanner lookingForBanner) {
        banner = lookingForBanner;
    }

    @Override
    public void onClick(View view) {
        final DatingApplication app = (DatingApplication) banner.getContext().getApplicationContext();
        app.getAnalyticsManager().trackEvent(CustomEvent.OTHERPROFILE_CLICK_FULLMEMBER_OK);
        app.getAnalyticsManager().trackEvent(CustomEvent.VIA_USERPROFILELOOKINGFOR_OK);
        // The analytics above run even when this check fails. A visible banner always has a
        // non-null variant, because setPaymentVariant shows it only for a variant with actions.
        if (banner.variant.hasActions()) {
            banner.variant.setVia(PaymentZone.LOOKING_FOR.getPhoenixZone());
            app.getPaymentManager().purchase(banner.variant, banner.source);
            app.getPaymentManager().setPaymentZone(PaymentZone.LOOKING_FOR);
        }
    }
}
