/*
 * Send-photo actions with no profile: each source becomes a bare event on the application event
 * bus, and a picked recent photo is handed to the profile photo manager's uploadFromUrl.
 */
package com.galbeto.sdk.module.sendphoto;

import com.galbeto.sdk.events.photo.OpenCameraEvent;
import com.galbeto.sdk.events.photo.OpenGalleryEvent;
import com.galbeto.sdk.events.photo.SendPhotoEvent;
import com.galbeto.sdk.events.photo.SendVideoEvent;

class SimpleSendPhotoActions implements SendPhotoActions {

	final SimpleSendPhotoSheet owner;

	SimpleSendPhotoActions(SimpleSendPhotoSheet owner) {
		this.owner = owner;
	}

	@Override
	public void onSourceSelected(PhotoSource source) {
		// Each source posts exactly one event; INSTAGRAM is listed even though no sheet button
		// produces it.
		switch (source) {
			case CAMERA:
				owner.app.getEventBus().post(new OpenCameraEvent());
				break;
			case GALLERY:
				owner.app.getEventBus().post(new OpenGalleryEvent());
				break;
			case FACEBOOK:
				owner.app.getEventBus().post(new SendPhotoEvent());
				break;
			case INSTAGRAM:
				owner.app.getEventBus().post(new SendVideoEvent());
				break;
		}
	}

	@Override
	public void onPhotoPicked(String path) {
		// The path is passed on unchanged; RecentPhotosCallback closes the sheet afterwards.
		owner.app.getProfilePhotoManager().uploadFromUrl(path);
	}
}
