/*
 * Handles the search payment banner's button. It records an analytics event for list or grid mode,
 * buys the search manager's current banner variant through purchaseDefault, tracks the payment
 * open and sets the SEARCH payment zone.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.view.View;

import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.GATracking.Label;
import com.galbeto.sdk.model.payment.PaymentZone;

class SearchPaymentClickListener implements View.OnClickListener {
    final SearchPaymentBanner banner;

    SearchPaymentClickListener(SearchPaymentBanner bannerFragment) {
        banner = bannerFragment;
    }

    @Override
    public void onClick(View v) {
        // The banner's viewMode must be set before a click, because a switch on a null enum throws
        // NullPointerException; any other mode records no mode event.
        switch (banner.viewMode) {
            case List:
                banner.app.getAnalyticsManager().trackEvent(CustomEvent.SEARCHLIST_CLICK_PAYBANNER_OK);
                break;
            case Grid:
                banner.app.getAnalyticsManager().trackEvent(CustomEvent.SEARCHGRID_CLICK_PAYBANNER_OK);
                break;
        }
        // The variant is fetched at click time, not when the banner was shown.
        banner.app.getPaymentManager().purchaseDefault(
                banner.app.getSearchManager().getSearchBanner());
        banner.app.getPaymentManager().trackPaymentOpen(Label.PAYMENT_FROM_SEARCH);
        banner.app.getAnalyticsManager().trackEvent(CustomEvent.VIA_MEMBERSHIPSEARCH_OK);
        banner.app.getPaymentManager().setPaymentZone(PaymentZone.SEARCH);
    }
}
