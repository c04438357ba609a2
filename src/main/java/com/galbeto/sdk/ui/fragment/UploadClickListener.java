/*
 * Handles the picker's add-photos button. With photos selected, it hands selectedMedia to the
 * Instagram manager and closes the picker by popping the back stack. With none selected, it only
 * shows a prompt toast.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;
import android.widget.Toast;

import com.galbeto.sdk.StringResources;

class UploadClickListener implements View.OnClickListener {
    final InstagramPhotoPickerFragment fragment;

    UploadClickListener(final InstagramPhotoPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.selectedMedia.isEmpty()) {
            fragment.uploadManager.uploadMedia(fragment.selectedMedia);
            fragment.getActivity().getSupportFragmentManager().popBackStack();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(StringResources.fb_choose_photos),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
