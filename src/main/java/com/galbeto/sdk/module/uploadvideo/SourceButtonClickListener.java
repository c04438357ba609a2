/*
 * Forwards every tap on a source button, with the tapped view, to the dialog, leaving the choice
 * of action to its onSourceButtonClick.
 */
package com.galbeto.sdk.module.uploadvideo;

import android.view.View;

/** Passes taps on the camera, gallery and close buttons to the dialog. */
class SourceButtonClickListener implements View.OnClickListener {
    final BaseVideoSendDialog dialog;

    SourceButtonClickListener(BaseVideoSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onSourceButtonClick(v);
    }
}
