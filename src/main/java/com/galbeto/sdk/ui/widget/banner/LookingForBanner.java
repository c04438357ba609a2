/*
 * Upgrade banner that stays hidden until setPaymentVariant supplies a variant with actions. The
 * banner and its payment button share one LookingForClickListener, which reads the package-private
 * variant and source fields to start the purchase.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.payment.PaymentVariantData;

/**
 * Banner that is shown only while the given payment variant has actions.
 */
public class LookingForBanner extends LinearLayout {

    private View paymentButton;
    private OnClickListener clickListener = new LookingForClickListener(this);

    /**
     * Package-private so that LookingForClickListener can read them; both are null until
     * setPaymentVariant is called.
     */
    PaymentVariantData variant;
    String source;
    private TextView bannerText;

    public LookingForBanner(Context context) {
        super(context);
        init();
    }

    public LookingForBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LookingForBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), LayoutIds.banner_user_profile_looking_for, this);
        // Starts hidden, and only setPaymentVariant can show it.
        setVisibility(View.GONE);
        paymentButton = findViewById(ViewIds.payment_button);
        paymentButton.setOnClickListener(clickListener);
        // A tap anywhere on the banner starts the same flow as the button.
        setOnClickListener(clickListener);

        bannerText = (TextView) findViewById(ViewIds.banner_text);
        // The layout may lack this text view, so the HTML text is set only when the view exists.
        if (bannerText != null) {
            String text = getResources().getString(StringResources.banner_looking_for);
            bannerText.setText(Html.fromHtml(text));
        }
    }

    public void setPaymentVariant(PaymentVariantData variant, String source) {
        this.variant = variant;
        this.source = source;
        setVisibility(variant != null && variant.hasActions() ? VISIBLE : GONE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
