/*
 * Recent-list selection handler used by VideoSendFragment; it stores the picked Uri and toggles
 * the upload button.
 */
package com.galbeto.sdk.module.uploadvideo;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.galbeto.sdk.ui.widget.communication.OnVideoPickedListener;

class VideoSendSelectionListener implements OnVideoPickedListener {

    final VideoSendFragment fragment;

    VideoSendSelectionListener(VideoSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoPicked(Uri uri) {
        // A null Uri or an empty path hides the button and keeps any earlier selection in
        // selectedUri.
        if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
            fragment.selectedUri = uri;
            fragment.uploadButton.setVisibility(View.VISIBLE);
        }
        else {
            fragment.uploadButton.setVisibility(View.GONE);
        }
    }
}
