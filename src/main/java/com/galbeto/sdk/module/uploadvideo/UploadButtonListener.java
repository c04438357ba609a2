/*
 * Checks the selected video when upload is tapped, then either sends it through the dialog or
 * shows a toast. The dialog is dismissed in every case.
 */
package com.galbeto.sdk.module.uploadvideo;

import android.view.View;
import android.widget.Toast;

import com.galbeto.sdk.manager.VideoUploadManager;
import com.galbeto.sdk.StringResources;

import java.io.File;

class UploadButtonListener implements View.OnClickListener {

    final BaseVideoSendDialog dialog;

    UploadButtonListener(BaseVideoSendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Requires selectedUri to be set; its path is read as a local file path for the size
        // check.
        long durationMs = VideoUploadManager.getVideoDurationMs(dialog.getContext(), dialog.selectedUri);
        long fileLength = new File(dialog.selectedUri.getPath()).length();

        // Both bounds are inclusive. With limits of 3000 and 60000 ms, a 2500 ms clip gets the
        // requirement toast, while a 60000 ms clip goes on to the size check.
        if (durationMs < dialog.videoValidator.getMinVideoLengthMs() || durationMs > dialog.videoValidator.getMaxVideoLengthMs()) {
            Toast.makeText(dialog.getContext(), StringResources.video_send_requirement, Toast.LENGTH_LONG).show();
        }
        else if (fileLength > dialog.videoValidator.getMaxVideoSizeBytes()) {
            Toast.makeText(dialog.getContext(), StringResources.video_send_error_file_too_big, Toast.LENGTH_LONG).show();
        }
        else {
            dialog.sendVideo(dialog.selectedUri.toString());
        }
        dialog.dismissDialog();
    }
}
