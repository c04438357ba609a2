/*
 * Upgrade banner that starts hidden; refreshVisibility shows it only when the payment manager has
 * a variant for the WHO_LIKED_ME zone. initViews inflates the layout and hooks its upgrade button
 * to a WhoLikedMeClickListener. Subclasses can override initViews to change the layout or the
 * wiring.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.PaymentZone;

public class WhoLikedMeBanner extends LinearLayout {

    protected DatingApplication app;

    public WhoLikedMeBanner(Context context) {
        super(context);
        init(context);
    }

    public WhoLikedMeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhoLikedMeBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        app = (DatingApplication) context.getApplicationContext();
        // The banner is hidden before inflation, so it never appears until show or
        // refreshVisibility is called.
        hide();
        initViews();
        setBackgroundResource(ColorResources.WhoLikedMe_Banner_BG);
    }

    protected void initViews() {
        View view = inflate(getContext(), LayoutIds.section_who_liked_me_banner, this);
        View button = view.findViewById(ViewIds.upgrade_button);
        button.setOnClickListener(new WhoLikedMeClickListener(this));
    }

    /**
     * Returns whether the WHO_LIKED_ME zone has a payment variant, which is exactly the condition
     * refreshVisibility uses to show the banner.
     */
    public boolean hasWhoLikedMeAccess() {
        return app.getPaymentManager().hasVariant(PaymentZone.WHO_LIKED_ME);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void refreshVisibility() {
        if (hasWhoLikedMeAccess()) {
            show();
        } else {
            hide();
        }
    }
}
