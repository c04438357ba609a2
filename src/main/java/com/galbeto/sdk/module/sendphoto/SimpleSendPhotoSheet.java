/*
 * Send-photo sheet whose actions post plain source events without any bound profile.
 */
package com.galbeto.sdk.module.sendphoto;

public class SimpleSendPhotoSheet extends SendPhotoSheet {

	@Override
	protected SendPhotoActions createActions() {
		return new SimpleSendPhotoActions(this);
	}

}
