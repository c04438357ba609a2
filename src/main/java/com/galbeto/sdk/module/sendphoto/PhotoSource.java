/*
 * Photo origins the send-photo sheet passes to SendPhotoActions.onSourceSelected.
 */
package com.galbeto.sdk.module.sendphoto;

public enum PhotoSource {
	CAMERA, GALLERY, FACEBOOK, INSTAGRAM
}
