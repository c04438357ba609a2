/*
 * Becomes visible only in showDetails, which also sends one PAYMENT/SHOW analytics event labelled
 * with the source. Call setSource first: String.valueOf turns a missing source into the label
 * "null" instead of failing.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.GATracking;

/**
 * The support contact block of the payment result screens. Its rows (phone, user id, email) are
 * filled by the screen; the section itself stays hidden until showDetails, which also tracks the
 * screen it was opened from.
 */
public class PaymentPageContactInfoSection extends LinearLayout {
    private String source;

    public PaymentPageContactInfoSection(Context context) {
        super(context);
    }

    public PaymentPageContactInfoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void showDetails() {
        // The application context must be a DatingApplication, or the cast fails.
        setVisibility(VISIBLE);
        ((DatingApplication) getContext().getApplicationContext()).getAnalyticsManager()
                .trackEvent(GATracking.Category.PAYMENT, GATracking.Action.SHOW, String.valueOf(source));
    }
}
