/*
 * Locked-photo payment overlay that uses the locked-photo layer layout instead of
 * MorePhotoBanner's avatar layout. setPaymentVariant stores the variant and source and shows the
 * overlay only when the variant has actions. openPayment passes both values to the UI helper's
 * payment dialog.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.LayoutIds;

import tn.network.core.models.data.payment.PaymentVariantData;

public class BigPhotoBanner extends MorePhotoBanner {

    private PaymentVariantData variant;

    private String source;

    public BigPhotoBanner(Context context) {
        super(context);
    }

    public BigPhotoBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Made clickable so that taps anywhere on the overlay reach its listener.
        setClickable(true);
        setOnClickListener(new BigPhotoClickListener(this));
    }

    /**
     * Uses whatever setPaymentVariant stored last; both values are null until it is called.
     */
    protected void openPayment() {
        app.getUiHelper().showPaymentDialog(source, variant);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.section_locked_photo_layer;
    }

    public void setPaymentVariant(PaymentVariantData variant, String source) {
        this.variant = variant;
        this.source = source;
        setVisibility(variant != null && variant.hasActions() ? View.VISIBLE : View.GONE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
