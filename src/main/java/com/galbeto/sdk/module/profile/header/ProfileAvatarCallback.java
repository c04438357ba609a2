/*
 * Receives the avatar bitmap that Picasso loads for a profile header. Only while that header is
 * attached, it shows the bitmap, dims the overlay and marks the avatar as loaded.
 */
package com.galbeto.sdk.module.profile.header;

import android.graphics.Bitmap;

import com.galbeto.sdk.imageloading.ImageLoadCallback;
import com.squareup.picasso.Picasso;

class ProfileAvatarCallback extends ImageLoadCallback {
	final ProfileHeaderBN header;

	ProfileAvatarCallback(ProfileHeaderBN header) {
		this.header = header;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		if (header.attached) {
			header.avatarLoaded = true;
			header.photoSwitcher.getImageView().setImageBitmap(bitmap);
			header.dimAlphaLayer();
		}
	}
}
