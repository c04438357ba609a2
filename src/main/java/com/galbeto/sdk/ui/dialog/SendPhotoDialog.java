/*
 * Builds a vertical layout holding a full-width ImageView and a save-to-profile check box, loads
 * the "key_content_uri" image into it with Picasso and wraps the layout in an AlertDialog. Send
 * passes the same Uri and the check box state to the profile photo manager's
 * uploadPhotoForProfile. Cancel does nothing further.
 */
package com.galbeto.sdk.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the picked photo ("key_content_uri" argument) before it is sent, with a choice to keep
 * it in the own profile as well.
 */
public class SendPhotoDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Uri uri = getArguments().getParcelable("key_content_uri");
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView photo = new ImageView(getActivity());
        photo.setAdjustViewBounds(true);
        // MATCH_PARENT width together with adjustViewBounds lets the preview scale to the dialog
        // width while its wrap-content height keeps the aspect ratio.
        content.addView(photo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        final CheckBox saveToProfile = new CheckBox(getActivity());
        saveToProfile.setText(R.string.send_photo_save_to_profile);
        content.addView(saveToProfile);
        if (uri != null) {
            Picasso.with(getActivity()).load(uri).into(photo);
        }
        return new AlertDialog.Builder(getActivity())
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.send_photo_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A missing Uri leaves the preview empty and makes send a no-op instead of
                        // an upload. The check box is read at click time, so its last state is the
                        // one that counts.
                        if (uri != null) {
                            ((DatingApplication) getActivity().getApplication()).getProfilePhotoManager()
                                    .uploadPhotoForProfile(uri, saveToProfile.isChecked());
                        }
                    }
                })
                .create();
    }
}
