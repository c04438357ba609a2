/*
 * Lets the user pick a safe-mode level on a seek bar whose 0 to 100 range is split into steps of
 * 50, and highlights the matching label and description. When a selection is made, onModeSelected
 * either saves the mode through the auth manager or starts a purchase. In the purchase case the
 * choice is kept in pendingMode until a PaidStatusGainedEvent arrives on the event bus, which the
 * view listens to only while attached. updateViews always derives the shown mode from the bar's
 * progress.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.PaidStatusGainedEvent;
import com.galbeto.sdk.model.payment.PaymentZone;

import tn.network.core.models.data.SafeMode;

public class SafeModeLayout extends RelativeLayout {

    protected DatingApplication application;

    private SeekBar seekBar;

    private TextView descriptionView;

    private ViewGroup valuesRoot;

    private SafeMode currentMode;

    private final int seekBarMax = 100;

    private final int progressStep = 50;

    private View.OnTouchListener touchListener = new SafeModeTouchListener(this);

    private SeekBar.OnSeekBarChangeListener seekListener = new SafeModeSeekListener(this);

    /**
     * Last chosen mode; onEvent applies it and then clears it.
     */
    SafeMode pendingMode;


    public SafeModeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        application = (DatingApplication) context.getApplicationContext();

        inflate(getContext(), LayoutIds.section_safe_mode, this);

        initViews();
    }

    protected void initViews() {
        seekBar = (SeekBar) findViewById(ViewIds.safe_mode_seek_bar);
        seekBar.setOnSeekBarChangeListener(seekListener);
        seekBar.setMax(seekBarMax);
        seekBar.setOnTouchListener(touchListener);

        valuesRoot = (ViewGroup) findViewById(ViewIds.safe_mode_values_root);
        descriptionView = (TextView) findViewById(ViewIds.safe_mode_desc);

        // Runs with progress still 0 at this point, so the view first shows ordinal 0.
        updateViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        application.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        application.getEventBus().unregister(this);
    }

    public void setCurrentMode(SafeMode mode) {
        if (mode == null)
            return;
        this.currentMode = mode;
        // Progress is the ordinal times 50; for example, ordinal 2 gives 100, the bar's maximum.
        int progress = mode.ordinal() * progressStep;
        seekBar.setProgress(progress);
        updateViews();
    }

    final void onModeSelected() {
        final SafeMode mode = getModeFromProgress();

        // Snaps the bar back to the last applied mode first, so a new choice only shows once it is
        // saved below or after the purchase completes. If no mode was set yet, this call does
        // nothing.
        setCurrentMode(currentMode);

        // Set in both branches, so a later PaidStatusGainedEvent applies whichever mode was chosen
        // last.
        pendingMode = mode;
        if (requiresPurchase(mode)) {
            application.getPaymentManager().purchaseForZone(PaymentZone.SAFE_MODE);
        } else {
            setCurrentMode(mode);
            persistMode(mode);
        }
    }

    protected boolean requiresPurchase(SafeMode mode) {
        // Only FULL can need a purchase, and only when the payment manager has a variant for the
        // safe-mode zone.
        return mode == SafeMode.FULL && application.getPaymentManager().hasVariant(PaymentZone.SAFE_MODE);
    }

    final void updateViews() {
        SafeMode mode = getModeFromProgress();

        // Child i of the values root is highlighted for ordinal i, so the labels must be laid out
        // in enum order.
        for (int i = 0; i < valuesRoot.getChildCount(); ++i)
            valuesRoot.getChildAt(i).setSelected(i == mode.ordinal());

        descriptionView.setText(getDescriptionResId(mode));
    }

    private int getDescriptionResId(SafeMode mode) {
        // Stays 0 for any mode without a case below.
        int res = 0;

        switch (mode) {
            case OFF:
                res = StringResources.safe_mode_off_description;
                break;
            case BASIC:
                res = StringResources.safe_mode_basic_description;
                break;
            case FULL:
                res = StringResources.safe_mode_full_description;
                break;
        }
        return res;
    }

    private SafeMode getModeFromProgress() {
        int progress = seekBar.getProgress();
        // Rounds to the nearest step: progress 74 gives 1.48, which rounds to 1, and 75 gives 1.5,
        // which rounds to 2. The range 0 to 100 therefore maps to ordinals 0 to 2.
        float near = ((float) progress) / progressStep;
        return SafeMode.values()[Math.round(near)];
    }

    public void persistMode(SafeMode mode) {
        application.getAuthManager().setSafeMode(mode);
    }

    public void onEvent(PaidStatusGainedEvent event) {
        // Paid-status events that arrive with no mode pending change nothing.
        if (pendingMode != null) {
            setCurrentMode(pendingMode);
            persistMode(pendingMode);

            pendingMode = null;
        }
    }
}
