/*
 * Passes every click to the SendFlirtBombButton it was built with, through onFlirtBombClick,
 * whichever view was clicked.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

/**
 * Opens the flirt bomb dialog from its floating button.
 */
class FlirtBombClickListener implements View.OnClickListener {
    final SendFlirtBombButton button;

    FlirtBombClickListener(SendFlirtBombButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        button.onFlirtBombClick();
    }
}
