/*
 * Floating action button that opens the flirt bomb dialog and is shown only while the flirt cast
 * manager has messages. It needs an activity context to reach the fragment manager, and it
 * registers with the auth manager and event bus only while attached. It refreshes its visibility
 * on attach, after search and flirtcast server actions, and on boolean events.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.events.BooleanEvent;
import com.galbeto.sdk.manager.FlirtCastManager;
import com.galbeto.sdk.ui.dialog.FlirtBombDialog;

import tn.phoenix.api.actions.SearchAction;
import tn.phoenix.api.actions.SendFlirtcastAction;

public class SendFlirtBombButton extends FloatingActionButton {

    DatingApplication application;
    private FragmentActivity activity;
    FlirtCastManager flirtCastManager;

    private View.OnClickListener clickListener = new FlirtBombClickListener(this);

    public SendFlirtBombButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        // Built from any other context, such as the application, the constructor throws, because
        // the dialog needs a FragmentActivity's fragment manager.
        if (!(getContext() instanceof FragmentActivity)) {
            throw new IllegalArgumentException("View should created with Activity's context");
        }

        activity = (FragmentActivity) getContext();
        application = ((DatingApplication) activity.getApplication());

        flirtCastManager = application.getFlirtCastManager();

        setIconImage();
        setOnClickListener(clickListener);
    }

    private void setIconImage() {
        setImageResource(DrawableResources.ico_flirtbomb);
    }

    final void onFlirtBombClick() {
        showFlirtBombDialog();
    }

    protected void showFlirtBombDialog() {
        FlirtBombDialog dialog = new FlirtBombDialog();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // The dialog is added under its class's simple name as the fragment tag.
        dialog.show(ft, FlirtBombDialog.class.getSimpleName());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        application.getAuthManager().register(this);
        application.getEventBus().register(this);

        // Checked on every attach, so the button reflects messages that changed while it was
        // detached.
        updateVisibility();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        application.getEventBus().unregister(this);
        application.getAuthManager().unregister(this);
    }

    private void updateVisibility() {
        if (flirtCastManager.hasMessages()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void onServerAction(SearchAction action) {
        updateVisibility();
    }

    public void onServerAction(SendFlirtcastAction action) {
        updateVisibility();
    }

    public void onEvent(BooleanEvent event) {
        // A true flag hides the button whatever the message count; false restores the
        // message-based visibility.
        if (event.getFlag()) {
            setVisibility(GONE);
        } else {
            updateVisibility();
        }
    }
}
