/*
 * Shared click handler for the sheet's buttons; it maps each button id to a photo source, then
 * closes the sheet.
 */
package com.galbeto.sdk.module.sendphoto;

import android.view.View;

import com.galbeto.sdk.ViewIds;

class SendPhotoClickListener implements View.OnClickListener {

	final SendPhotoSheet sheet;

	SendPhotoClickListener(SendPhotoSheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public void onClick(View button) {
		// Until actions exist a click does nothing, not even close the sheet.
		if (sheet.actions == null)
			return;

        if (button.getId() == ViewIds.send_from_camera_btn)
            sheet.actions.onSourceSelected(PhotoSource.CAMERA);
        else if (button.getId() == ViewIds.send_from_gallery_btn)
            sheet.actions.onSourceSelected(PhotoSource.GALLERY);
        else if (button.getId() == ViewIds.send_from_fb_btn)
            sheet.actions.onSourceSelected(PhotoSource.FACEBOOK);

		// The close button matches no id above, so its click only reaches this dismissal.
		sheet.close();
	}
}
