/*
 * Handles a pick from the recent-videos list for the base dialog by storing the Uri and toggling
 * the upload button.
 */
package com.galbeto.sdk.module.uploadvideo;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.galbeto.sdk.ui.widget.communication.OnVideoPickedListener;

class BaseVideoSendSelectionListener implements OnVideoPickedListener {

    final BaseVideoSendDialog dialog;

    BaseVideoSendSelectionListener(BaseVideoSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onVideoPicked(Uri uri) {
        // A null Uri, or one with an empty path, hides the button but leaves any earlier
        // selectedUri unchanged.
        if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
            dialog.selectedUri = uri;
            dialog.uploadButton.setVisibility(View.VISIBLE);
        }
        else {
            dialog.uploadButton.setVisibility(View.GONE);
        }
    }
}
