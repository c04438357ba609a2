/*
 * Dismisses the tutorial dialog on click; it serves both skip and ok, and the dismissal triggers
 * the dialog's ProfileChangedEvent.
 */
package com.galbeto.sdk.ui.dialog.tutorial;

import android.view.View;

class TutorialSkipClickListener implements View.OnClickListener {

    final TutorialDialog dialog;

    TutorialSkipClickListener(TutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
