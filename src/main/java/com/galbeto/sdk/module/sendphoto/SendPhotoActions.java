/*
 * Choices the send-photo sheet hands on: a source button or a recent photo.
 */
package com.galbeto.sdk.module.sendphoto;

public interface SendPhotoActions {

	void onSourceSelected(PhotoSource source);

	void onPhotoPicked(String path);
}
