/*
 * Drives picking, capturing and uploading photos, both for the current user's profile and for
 * sending to another profile, in response to event-bus events and auth-manager upload results.
 * Gallery and camera requests check permissions first, and profile uploads are limited to fewer
 * than 20 photos. Activity results either start an upload or open the send dialog. Each upload
 * shows progress under a per-upload tag and under the class tag, and the response hides both.
 * onPause narrows subscriptions to upload results, while onResume restores them, replays a
 * deferred activity result and reshows progress if an upload is still running.
 */
package com.galbeto.sdk.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.events.photo.OpenCameraEvent;
import com.galbeto.sdk.events.photo.OpenGalleryEvent;
import com.galbeto.sdk.events.photo.ProfilePhotoEvent;
import com.galbeto.sdk.events.photo.ProfileSelectedEvent;
import com.galbeto.sdk.events.photo.SendPhotoEvent;
import com.galbeto.sdk.events.photo.SendVideoEvent;
import com.galbeto.sdk.events.PermissionResultEvent;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.util.PermissionHelper;
import com.galbeto.sdk.util.PhotoPickerUtils;

import java.net.SocketException;
import java.net.UnknownHostException;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.UploadPhotoAction;
import tn.phoenix.api.actions.UploadPhotoToSendAction;

public class ProfilePhotoManager {
    private static final String LOG_TAG = ProfilePhotoManager.class.getName();
    private DatingApplication application;
    /**
     * Set by onActivityResult when no activity is current and replayed from onResume. Cleared once
     * a result is handled while an activity is present.
     */
    private PendingActivityResult pendingResult;
    /**
     * True from the upload call until its response arrives, so onResume can show the progress
     * again after a pause.
     */
    private boolean uploadInProgress;
    private int pendingMessageRes;
    /**
     * Target profile for a send-style upload. It is set by ProfileSelectedEvent, ProfilePhotoEvent
     * or setProfileAndUpload, and cleared by uploadPhotoForProfile.
     */
    private Profile profile;
    /**
     * MODE_FIRST serves the user's own profile photos, subject to hasRoomForPhotos. MODE_SECOND
     * opens the sending variant of the gallery or camera, without that limit.
     */
    private final int MODE_FIRST = 0;
    private final int MODE_SECOND = 1;

    public ProfilePhotoManager(DatingApplication application) {
        this.application = application;
    }

    /**
     * Hides both the per-upload progress and the class-tag progress. A successful upload that may
     * not be saved to the profile ends here with no dialog and no refresh.
     */
    public void onServerAction(UploadPhotoToSendAction action) {
        uploadInProgress = false;
        postUploadEvent(false, action.getTag().toString());
        postUploadEvent(false, LOG_TAG);
        if (action.isSuccess()) {
            if (action.isSaveToProfileAllowed()) {
                showUploadSuccess();
            }
        } else {
            handleUploadError(action);
        }
    }

    private void showUploadSuccess() {
        application.getUiHelper().showConfirmDialog(null, null, application.getString(StringResources.facebook_upload_success));
        finishUpload();
    }

    public void onServerAction(UploadPhotoAction action) {
        uploadInProgress = false;
        postUploadEvent(false, action.getTag().toString());
        postUploadEvent(false, LOG_TAG);
        if (action.isSuccess()) {
            showUploadSuccess();
        } else {
            handleUploadError(action);
        }
    }


    /**
     * Unknown-host and socket exceptions show the no-network dialog, and other exceptions show a
     * generic failure message. Without an exception, the server's first meta message is toasted;
     * nothing is shown if it is empty.
     */
    private void handleUploadError(ServerAction action) {
        ServerResponse response = action.getResponse();

        if (action.getException() != null) {
            if (action.getException() instanceof UnknownHostException || action.getException() instanceof SocketException) {
                application.getUiHelper().showNoNetworkDialog(null);
            } else {
                application.getUiHelper().showErrorMessage(application.getString(StringResources.photo_upload_failed));
            }
        } else {
            if (response.getMeta() != null) {
                if (!TextUtils.isEmpty(response.getMeta().getFirstMessage())) {
                    showToast(response.getMeta().getFirstMessage());
                }
            }
        }
    }

    private void postUploadEvent(boolean startProgress, String tag) {
        ProgressEvent e = startProgress ? ProgressEvent.showEnabledProgress(tag) : ProgressEvent.hideProgress(tag);
        application.getEventBus().post(e);
    }

    public void onEvent(OpenGalleryEvent event) {
        handlePhotoSource(MODE_FIRST);
    }

    public void onEvent(ProfileSelectedEvent event) {
        handlePhotoSource(MODE_SECOND);
        profile = event.getProfile();
    }

    /**
     * Without storage permission, this only requests it, using 134 or 135 to mark the mode so
     * onEvent(PermissionResultEvent) can rerun this method once permission is granted.
     */
    private void handlePhotoSource(int mode) {
        BaseActivity activity = application.getFragmentMediator().getCurrentActivity();
        if (!PermissionHelper.hasStoragePermission(activity)) {
            switch (mode) {
                case MODE_FIRST:
                    PermissionHelper.requestStoragePermission(activity, 134);
                    break;
                case MODE_SECOND:
                    PermissionHelper.requestStoragePermission(activity, 135);
                    break;
            }
        } else {
            switch (mode) {
                case MODE_FIRST:
                    if (hasRoomForPhotos()) {
                        PhotoPickerUtils.openGallery(activity);
                    } else {
                        showToastRes(StringResources.no_more_photos_available);
                    }
                    break;
                case MODE_SECOND:
                    PhotoPickerUtils.openGalleryForSending(activity);
                    break;
            }
        }
    }

    /**
     * Results with other request codes, or results arriving while storage permission is still
     * missing, are ignored.
     */
    public void onEvent(PermissionResultEvent event) {
        BaseActivity activity = application.getFragmentMediator().getCurrentActivity();
        if (PermissionHelper.hasStoragePermission(activity)) {
            switch (event.getRequestCode()) {
                case 134:
                    handlePhotoSource(MODE_FIRST);
                    break;
                case 135:
                    handlePhotoSource(MODE_SECOND);
                    break;
            }
        }
    }

    public void onEvent(ProfilePhotoEvent event) {
        profile = event.getProfile();
        handleCameraSource(MODE_SECOND);
    }

    public void onEvent(OpenCameraEvent event) {
        handleCameraSource(MODE_FIRST);
    }

    private void handleCameraSource(int mode) {
        BaseActivity activity = application.getFragmentMediator().getCurrentActivity();
        // Only the permission is requested here. Unlike the gallery path, no mode code is passed
        // along with it.
        if (!PermissionHelper.hasCameraPermission(activity)) {
            PermissionHelper.requestCameraPermission(activity);
        } else {
            switch (mode) {
                case MODE_FIRST:
                    if (hasRoomForPhotos()) {
                        PhotoPickerUtils.openCamera(activity);
                    } else {
                        showToastRes(StringResources.no_more_photos_available);
                    }
                    break;
                case MODE_SECOND:
                    PhotoPickerUtils.openCameraForSending(activity);
                    break;
            }
        }
    }

    public void onEvent(SendPhotoEvent event) {
        if (hasRoomForPhotos()) {
            application.getFragmentMediator().showSendPhotoScreen();
        } else {
            showToastRes(StringResources.no_more_photos_available);
        }
    }

    public void onEvent(SendVideoEvent event) {
        if (hasRoomForPhotos()) {
            application.getFragmentMediator().showSendVideoScreen();
        } else {
            showToastRes(StringResources.no_more_photos_available);
        }
    }

    /**
     * If no activity is current, the result is stored and later replayed by onResume through
     * replayPendingResult. Otherwise, code 1 uploads the picked image directly and code 4 opens
     * the send-photo dialog for it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (application.getFragmentMediator().getCurrentActivity() == null) {
            pendingResult = new PendingActivityResult(this, requestCode, resultCode, data);
        } else {
            pendingResult = null;
            switch (requestCode) {
                case 1:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri imageURI = getPickedUri(data);
                        if (imageURI != null) {
                            String path = imageURI.toString();
                            if (!TextUtils.isEmpty(path)) {
                                uploadPhotoUri(imageURI);
                            }
                        }
                    }
                    break;
                case 4:
                    if (resultCode == Activity.RESULT_OK) {
                        Uri imageURI = getPickedUri(data);
                        application.getUiHelper().showSendPhotoDialog(imageURI);
                    }
                    break;
            }
            if (pendingMessageRes != 0) {
                showToastRes(pendingMessageRes);
                pendingMessageRes = 0;
            }
        }
    }

    /**
     * Prefers the Uri from the result intent. It falls back to the camera image Uri when the
     * intent or its data is null, since a camera capture may return no data.
     */
    private Uri getPickedUri(Intent data) {
        Uri imageURI = null;
        if (data != null)
            imageURI = data.getData();
        if (imageURI == null)
            imageURI = PhotoPickerUtils.getCameraImageUri();
        return imageURI;
    }

    /**
     * Progress is reposted under the class tag only, because the per-upload tag is not kept once
     * the upload starts.
     */
    public void onResume() {
        if (pendingMessageRes != 0) {
            showToastRes(pendingMessageRes);
            pendingMessageRes = 0;
        }
        replayPendingResult();
        resubscribe();

        if (uploadInProgress) {
            postUploadEvent(true, LOG_TAG);
        }
    }

    public void onPause() {
        pendingMessageRes = 0;
        registerBus();
    }

    // Drops all subscriptions except the ones for upload results
    private void registerBus() {
        application.getAuthManager().unregister(this);
        application.getAuthManager().register(this, UploadPhotoAction.class);
        application.getAuthManager().register(this, UploadPhotoToSendAction.class);
        application.getEventBus().unregister(this);
    }

    /**
     * Starts from registerBus, whose unregister call clears earlier registrations, then adds the
     * full auth-manager and event-bus subscriptions on top.
     */
    private void resubscribe() {
        registerBus();
        application.getAuthManager().register(this);
        application.getEventBus().register(this);
    }

    private void replayPendingResult() {
        if (pendingResult != null) {
            onActivityResult(pendingResult.requestCode, pendingResult.resultCode, pendingResult.data);
        }
    }

    public void showToastRes(int messageRes) {
        String string = application.getResources().getString(messageRes);
        Toast.makeText(application, string, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(application, msg, Toast.LENGTH_SHORT).show();
    }

    public void uploadPhotoUri(Uri imageURI) {
        String scameId = imageURI.toString() + System.currentTimeMillis();
        application.getAuthManager().uploadPhoto(imageURI.toString(), scameId);
        postUploadEvent(true, scameId);
        uploadInProgress = true;
    }

    public void uploadPhotoForProfile(Uri imageURI, boolean savePhotoInProfile) {
        String scameId = imageURI.toString() + System.currentTimeMillis();
        // The stored profile is passed along and then cleared, so a later send needs a profile to
        // be set again.
        application.getAuthManager().uploadPhotoToSend(imageURI.toString(), savePhotoInProfile, profile, scameId);
        postUploadEvent(true, scameId);
        profile = null;
        uploadInProgress = true;
    }

    /**
     * Only opens the send-photo dialog and uploads nothing. The profile is kept here for a later
     * uploadPhotoForProfile.
     */
    public void setProfileAndUpload(Profile profile, String photoUrl) {
        this.profile = profile;
        Uri uri = Uri.parse(photoUrl);
        application.getUiHelper().showSendPhotoDialog(uri);
    }

    public void uploadFromUrl(String photoUrl) {
        if (hasRoomForPhotos()) {
            uploadPhotoUri(Uri.parse(photoUrl));
        } else {
            showToastRes(StringResources.no_more_photos_available);
        }
    }

    /**
     * Shows the class-tag progress again while the current user is refreshed.
     * onServerAction(ProfileAction) hides it when the own-profile response arrives.
     */
    private void finishUpload() {
        postUploadEvent(true, LOG_TAG);
        application.getAuthManager().refreshCurrentUser();
    }

    private void onServerAction(ProfileAction action) {
        if (action.isOwnProfileRequest()) {
            postUploadEvent(false, LOG_TAG);
        }
    }
    /**
     * True when the current user has no photo list or fewer than 20 photos. At 20 or more, the
     * callers refuse profile uploads with a toast.
     */
    public boolean hasRoomForPhotos(){
        Profile ownProfile = application.getUserManager().getCurrentUser();
        if(ownProfile.getPhotos() == null || ownProfile.getPhotos().size() < 20) {
            return true;
        } else {
            return false;
        }
    }
}
