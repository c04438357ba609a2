/*
 * Starts system activities for picking or capturing photos and videos, each with a request code
 * the calling activity's onActivityResult must recognise. Photo capture also names a target file
 * and remembers its Uri in a static field, which the result handler reads back with
 * getCameraImageUri, because the camera writes the picture to that file.
 */
package com.galbeto.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Opens the gallery, camera or video pickers. Request codes: 1 profile photo, 4 photo to send,
 * 5 profile video, 6 video to send (as ProfilePhotoManager and VideoUploadManager handle them).
 */
public final class PhotoPickerUtils {
    private static final int PHOTO = 1;
    private static final int PHOTO_TO_SEND = 4;
    private static final int VIDEO = 5;
    private static final int VIDEO_TO_SEND = 6;
    /**
     * Shared by all callers and null until the first capture; each capture overwrites it, so only
     * the file of the last started capture can be read back.
     */
    private static Uri cameraImageUri;

    private PhotoPickerUtils() {
    }

    public static Uri getCameraImageUri() {
        return cameraImageUri;
    }

    public static void openGallery(Activity activity) {
        pick(activity, "image/*", PHOTO);
    }

    public static void openGalleryForSending(Activity activity) {
        pick(activity, "image/*", PHOTO_TO_SEND);
    }

    public static void openCamera(Activity activity) {
        capturePhoto(activity, PHOTO);
    }

    public static void openCameraForSending(Activity activity) {
        capturePhoto(activity, PHOTO_TO_SEND);
    }

    public static void pickVideo(Activity activity) {
        pick(activity, "video/*", VIDEO);
    }

    public static void pickVideoToSend(Activity activity) {
        pick(activity, "video/*", VIDEO_TO_SEND);
    }

    public static void captureVideo(Activity activity) {
        // Unlike photo capture, no output location is passed to the camera.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), VIDEO);
    }

    public static void captureVideoToSend(Activity activity) {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), VIDEO_TO_SEND);
    }

    private static void pick(Activity activity, String type, int requestCode) {
        // ACTION_GET_CONTENT with a MIME wildcard lets any app serving that type answer; the
        // chosen item comes back in the result data.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        activity.startActivityForResult(intent, requestCode);
    }

    private static void capturePhoto(Activity activity, int requestCode) {
        // The timestamp makes each capture a new file, such as camera_<millis>.jpg in the app's
        // external cache dir.
        File file = new File(activity.getExternalCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // Stored before launching so it is available when the result arrives.
        cameraImageUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        activity.startActivityForResult(intent, requestCode);
    }
}
