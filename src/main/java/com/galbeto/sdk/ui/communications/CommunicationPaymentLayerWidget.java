/*
 * A payment overlay that inflates its layout into itself and starts hidden, with show and hide
 * calls to toggle it and a hook for the pay button's click listener.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;

public class CommunicationPaymentLayerWidget extends RelativeLayout {


    public CommunicationPaymentLayerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }


    public CommunicationPaymentLayerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    private void inflateLayout() {
        inflate(getContext(), getLayoutId(), this);
        setVisibility(GONE);
    }

    /**
     * Subclasses may return another layout, but it must contain a Button with the btnPay id for
     * setPayClickListener to work.
     */
    protected int getLayoutId() {
        return LayoutIds.communication_payment_layer;
    }


    public void setPayClickListener(final View.OnClickListener payClickListener) {
        ((Button) findViewById(ViewIds.btnPay)).setOnClickListener(payClickListener);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        // Visibility is only changed when the overlay is not already visible.
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }
}
