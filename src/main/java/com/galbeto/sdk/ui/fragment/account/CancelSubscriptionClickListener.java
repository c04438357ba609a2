/*
 * Click handler for a subscription row's cancel button. It asks the fragment's UI notifier to show
 * the cancel-subscription screen and logs a settings click event for the billing cancel button.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class CancelSubscriptionClickListener implements View.OnClickListener {
    final BillingHistoryFragment fragment;
    String orderId;

    CancelSubscriptionClickListener(BillingHistoryFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View view) {
        fragment.getUiNotifier().showCancelSubscription();
        fragment.getApp().getAnalyticsManager()
                .trackEvent(GATracking.Category.SETTINGS, GATracking.Action.CLICK, GATracking.Label.BILLING_CANCEL_BUTTON);
    }
}
