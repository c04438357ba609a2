/*
 * Configures an alert dialog that prompts for a photo upload, with title, motivation message,
 * negative and positive buttons, and an OpenPhotoUploadCallback as its listener.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;

import com.galbeto.sdk.StringResources;

public class UploadPhotoDialog extends AlertDialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle(getString(StringResources.upload_photo));

		setMessage(getString(StringResources.photo_upload_motivation_flirtbomb));

		setButtons(DialogButton.NEGATIVE, DialogButton.POSITIVE);

		setListener(new OpenPhotoUploadCallback(this));
	}
}
