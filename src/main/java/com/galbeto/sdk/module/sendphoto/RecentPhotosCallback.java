/*
 * Forwards a photo picked from the recent-photos list to the sheet's actions, then closes the
 * sheet.
 */
package com.galbeto.sdk.module.sendphoto;

import com.galbeto.sdk.ui.widget.communication.OnPhotoPickedListener;

class RecentPhotosCallback implements OnPhotoPickedListener {

	final SendPhotoSheet sheet;

	RecentPhotosCallback(SendPhotoSheet sheet) {
		this.sheet = sheet;
	}

	@Override
	public void onPhotoPicked(String path) {
		sheet.actions.onPhotoPicked(path);
		sheet.close();
	}
}
