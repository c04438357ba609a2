/*
 * Profile-bound actions: camera and gallery choices post events carrying the sheet's bound
 * profile, and a picked recent photo is set on that profile and uploaded.
 */
package com.galbeto.sdk.module.sendphoto;

import com.galbeto.sdk.events.photo.ProfilePhotoEvent;
import com.galbeto.sdk.events.photo.ProfileSelectedEvent;

class ProfileSendPhotoActions implements SendPhotoActions {

	final ProfileSendPhotoSheet owner;

	ProfileSendPhotoActions(ProfileSendPhotoSheet owner) {
		this.owner = owner;
	}

	@Override
	public void onSourceSelected(PhotoSource source) {
		// FACEBOOK and INSTAGRAM match no case here and do nothing.
		switch (source) {
			case CAMERA:
				owner.app.getEventBus().post(new ProfilePhotoEvent(owner.profile));
				break;
			case GALLERY:
				owner.app.getEventBus().post(new ProfileSelectedEvent(owner.profile));
				break;
		}
	}

	@Override
	public void onPhotoPicked(String path) {
		owner.app.getProfilePhotoManager().setProfileAndUpload(owner.profile, path);
	}
}
