/*
 * Send-photo sheet that stores a profile given through bindProfile and supplies actions that read
 * it when a choice is made.
 */
package com.galbeto.sdk.module.sendphoto;

import com.galbeto.sdk.binding.ProfileBindable;

import tn.network.core.models.data.profile.Profile;

public class ProfileSendPhotoSheet extends SendPhotoSheet implements ProfileBindable {

	Profile profile;

	@Override
	protected SendPhotoActions createActions() {
		return new ProfileSendPhotoActions(this);
	}

	@Override
	public void bindProfile(Profile profile) {
		this.profile = profile;
	}

}
