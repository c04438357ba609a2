/*
 * Drives video uploads, both to the current user's profile and as videos sent to another profile.
 * Bus events choose the own-profile or the send flow, which checks camera or storage permission
 * and may request it. An activity result with request code 5 or 6 then starts an upload through
 * the auth manager. Progress is shown and hidden with sticky ProgressEvents keyed by a per-upload
 * tag and by TAG, and the server's upload actions end the flow by refreshing the user or showing
 * an error. onResume registers listeners and replays a result saved while no activity was current;
 * onPause unregisters them.
 */
package com.galbeto.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.events.PermissionResultEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.events.video.VideoCaptureEvent;
import com.galbeto.sdk.events.video.VideoCaptureToSendEvent;
import com.galbeto.sdk.events.video.VideoPickEvent;
import com.galbeto.sdk.events.video.VideoPickToSendEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.dialog.DialogListener;
import com.galbeto.sdk.util.PermissionHelper;
import com.galbeto.sdk.util.PhotoPickerUtils;

import java.io.File;
import java.net.SocketException;
import java.net.UnknownHostException;

import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.UploadVideoAction;
import tn.phoenix.api.actions.UploadVideoToSendAction;

/**
 * Handle video upload
 */
public class VideoUploadManager {

    /**
     * The class name, used as a shared progress id that is separate from each upload's own tag.
     */
    private static final String TAG = VideoUploadManager.class.getName();
    private DatingApplication app;
    /**
     * Set when an upload starts and cleared when its server action returns; onResume uses it to
     * show progress again.
     */
    private boolean uploadPending;
    /**
     * SOURCE_CAMERA selects the own-profile flow for both picking and capturing, and
     * SOURCE_GALLERY selects the send-to-profile flow.
     */
    private final int SOURCE_CAMERA = 0;
    private final int SOURCE_GALLERY = 1;

    /**
     * Recipient for the send flow, set by the send events and read when request code 6 returns; an
     * own-profile upload clears it.
     */
    private Profile profile;
    /**
     * An activity result that arrived while no activity was current, kept so onResume can replay
     * it.
     */
    private PendingVideoResult pendingResult;

    public VideoUploadManager(DatingApplication app) {
        this.app = app;
    }

    /**
     * Handles the server reply for an own-profile upload: hides progress for both the action's tag
     * and TAG, shows success or an error, then deletes a captured video file whatever the outcome.
     */
    public void onServerAction(UploadVideoAction action) {
        uploadPending = false;
        postStatusEvent(false, action.getTag().toString());
        postStatusEvent(false, TAG);

        if (action.isSuccess()) {
            onUploadSuccess();
        } else {
            //Show upload error
            handleServerError(action);
        }
        if (action.isCaptured()) {
            //Remove captured video
            File captured = new File(action.getVideoPath());
            if (captured.exists()) {
                captured.delete();
            }
        }
    }

    /**
     * Same as the own-profile reply, except that success skips the success dialog and goes
     * straight to onUploadFinished.
     */
    public void onServerAction(UploadVideoToSendAction action) {
        uploadPending = false;
        postStatusEvent(false, action.getTag().toString());
        postStatusEvent(false, TAG);

        if (action.isSuccess()) {
            onUploadFinished();
        } else {
            //Show upload error
            handleServerError(action);
        }
        if (action.isCaptured()) {
            //Remove captured video
            File captured = new File(action.getVideoPath());
            if (captured.exists()) {
                captured.delete();
            }
        }
    }

    private void onUploadSuccess() {
        app.getUiHelper().showConfirmDialog((String) null, (DialogListener) null, app.getString(StringResources.video_upload_success));
        onUploadFinished();
    }

    /**
     * Chooses the error shown, in order: a network exception (UnknownHostException or
     * SocketException) gives the no-network dialog, and any other exception a generic error.
     * Without an exception, the response meta is checked for the exact video-limit text, then for
     * any first message, and otherwise a generic toast appears. For example, a SocketException
     * shows the no-network dialog even when the response carries meta.
     */
    private void handleServerError(ServerAction action) {
        ServerResponse response = action.getResponse();
        if (action.getException() != null) {
            Throwable e = action.getException();
            if (e instanceof UnknownHostException || e instanceof SocketException) {
                app.getUiHelper().showNoNetworkDialog((DialogListener) null);
            } else {
                app.getUiHelper().showErrorMessage(app.getString(StringResources.video_send_error_something_wrong));
            }
        } else if (response.getMeta() != null) {
            if ("maximum user videos reached".equals(response.getMeta().getFirstMessageByKey
                    ("errors"))) {
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.VIA_VIDEOPROFILE4_OK);
                showToastResource(StringResources.video_send_error_video_limit);
            } else if (!TextUtils.isEmpty(response.getMeta().getFirstMessage())) {
                showToast(response.getMeta().getFirstMessage());
            } else {
                showToastResource(StringResources.video_send_error_something_wrong);
            }
        } else {
            showToastResource(StringResources.video_send_error_something_wrong);
        }
    }

    /**
     * Re-enables progress UI under TAG and asks the auth manager to refresh the current user.
     */
    private void onUploadFinished() {
        postStatusEvent(true, TAG);
        app.getAuthManager().refreshCurrentUser();
    }

    private void onServerAction(ProfileAction profileAction) {
        if (profileAction.isOwnProfileRequest()) {
            postStatusEvent(false, TAG);
        }
    }

    /**
     * True when the user has no videos list, or when video settings exist and the count is below
     * the limit: 2 videos with a limit of 3 gives true, and 3 with a limit of 3 gives false. It is
     * false with no current user, and also false with a videos list but no settings.
     */
    public boolean canAddVideo() {
        Profile profile = app.getUserManager().getCurrentUser();
        return (profile != null && profile.getVideos() == null) || (profile != null && profile
                .getVideoSettings() != null && profile.getVideos().size() < profile
                .getVideoSettings().getLimit());
    }

    /**
     * The setting is multiplied by 1000 to give milliseconds, so 5 becomes 5000; without a user or
     * settings it defaults to 6000.
     */
    public int getMinVideoLengthMs() {
        Profile profile = app.getUserManager().getCurrentUser();
        return profile != null && profile.getVideoSettings() != null ? ((int) (profile
                .getVideoSettings().getMinLenghth() * 1000L)) : 6000;
    }

    /**
     * Same conversion for the maximum, defaulting to 30000.
     */
    public int getMaxVideoLengthMs() {
        Profile profile = app.getUserManager().getCurrentUser();
        return profile != null && profile.getVideoSettings() != null ? ((int) (profile
                .getVideoSettings().getMaxLenghth() * 1000L))
                : 30000;
    }

    /**
     * Reads the size limit from the settings, cast to int, or defaults to 104857600 bytes when
     * there is no user or no settings.
     */
    public int getMaxVideoSizeBytes() {
        Profile profile = app.getUserManager().getCurrentUser();
        return profile != null && profile.getVideoSettings() != null ? (int) profile.getVideoSettings()
                .getMaxSize() : 104857600;
    }

    /**
     * With camera permission, the own-profile flow captures only while canAddVideo allows and
     * otherwise shows the limit toast; the send flow captures without that check. Without
     * permission, it requests camera permission with code 136 or 137, which
     * onEvent(PermissionResultEvent) maps back to the same flow.
     */
    private void launchVideoSourceWithPermission(int source) {
        BaseActivity a = app.getFragmentMediator().getCurrentActivity();
        if (PermissionHelper.hasCameraPermission(a)) {
            switch (source) {
                case SOURCE_CAMERA:
                    if (canAddVideo()) {
                        PhotoPickerUtils.captureVideo(a);
                    } else {
                        showToastResource(StringResources.video_send_error_video_limit);
                    }
                    break;
                case SOURCE_GALLERY:
                    PhotoPickerUtils.captureVideoToSend(a);
                    break;
            }
        } else {
            switch (source) {
                case SOURCE_CAMERA:
                    PermissionHelper.requestCameraPermission(a, 136);
                    break;
                case SOURCE_GALLERY:
                    PermissionHelper.requestCameraPermission(a, 137);
                    break;
            }
        }
    }

    /**
     * With no current activity, the result is stored for later; otherwise any stored result is
     * dropped and the request code chooses the flow.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (app.getFragmentMediator().getCurrentActivity() == null) {
            pendingResult = new PendingVideoResult(this, requestCode, resultCode, data);
        } else {
            pendingResult = null;
            switch (requestCode) {
                // Code 5 uploads to the own profile, marked as captured. The path comes from the
                // result URI, or from the "video_url" extra when there is no URI, and an empty
                // path is ignored.
                case 5:
                    if (resultCode == Activity.RESULT_OK) {
                        String videoPath;
                        if (data.getData() != null) {
                            Uri uri = data.getData();
                            videoPath = uri.toString();
                        } else {
                            videoPath = data.getStringExtra("video_url");
                        }
                        if (!TextUtils.isEmpty(videoPath)) {
                            uploadVideoFile(videoPath, true);
                        }
                    }
                    break;
                // Code 6 sends the video to the profile saved when the send flow began, reading
                // the path the same way.
                case 6:
                    if (resultCode == Activity.RESULT_OK) {
                        String videoPath;
                        if (data.getData() != null) {
                            Uri uri = data.getData();
                            videoPath = uri.toString();
                        } else {
                            videoPath = data.getStringExtra("video_url");
                        }
                        if (!TextUtils.isEmpty(videoPath)) {
                            uploadVideoToSend(videoPath, profile);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Acts only if camera permission is now held; 136 and 137 rerun the matching flow, and other
     * codes are ignored here.
     */
    public void onEvent(PermissionResultEvent event) {
        if (PermissionHelper.hasCameraPermission(app.getFragmentMediator().getCurrentActivity())) {
            switch (event.getRequestCode()) {
                case 136:
                    launchVideoSourceWithPermission(SOURCE_CAMERA);
                    break;
                case 137:
                    launchVideoSourceWithPermission(SOURCE_GALLERY);
                    break;
            }
        }
    }

    public void onEvent(VideoPickEvent event) {
        launchVideoSource(SOURCE_CAMERA);
    }

    public void onEvent(VideoCaptureEvent event) {
        launchVideoSourceWithPermission(SOURCE_CAMERA);
    }

    public void onEvent(VideoPickToSendEvent event) {
        launchVideoSource(SOURCE_GALLERY);
        profile = event.getProfile();
    }

    public void onEvent(VideoCaptureToSendEvent event) {
        launchVideoSourceWithPermission(SOURCE_GALLERY);
        profile = event.getProfile();
    }

    /**
     * With storage permission, the own-profile flow picks a video only while canAddVideo allows
     * and otherwise shows the limit toast; the send flow picks without that check. Without
     * permission, it requests storage permission.
     */
    private void launchVideoSource(int source) {
        final BaseActivity a = app.getFragmentMediator().getCurrentActivity();
        if (PermissionHelper.hasStoragePermission(a)) {
            switch (source) {
                case SOURCE_CAMERA:
                    if (canAddVideo()) {
                        PhotoPickerUtils.pickVideo(a);
                    } else {
                        showToastResource(StringResources.video_send_error_video_limit);
                    }
                    break;
                case SOURCE_GALLERY:
                    PhotoPickerUtils.pickVideoToSend(a);
                    break;
            }
        } else {
            PermissionHelper.requestStoragePermission(a);
        }
    }

    /**
     * onActivityResult either clears the saved result or, if there is still no activity, saves it
     * again.
     */
    private void retryPendingResult() {
        if (this.pendingResult != null) {
            onActivityResult(pendingResult.requestCode, pendingResult.resultCode, pendingResult.data);
        }
    }

    /**
     * The saved result is replayed before listeners register; then, if an upload is still pending,
     * progress under TAG is posted again.
     */
    public void onResume() {
        retryPendingResult();
        registerListeners();
        if (uploadPending) {
            postStatusEvent(true, TAG);
        }
    }

    public void onPause() {
        unregisterListeners();
    }

    private void unregisterListeners() {
        app.getAuthManager().unregister(this);
        app.getEventBus().unregister(this);
    }

    private void registerListeners() {
        // Unregistering first means a second onResume without an onPause does not register this
        // object twice.
        unregisterListeners();
        app.getAuthManager().register(this);
        app.getEventBus().register(this);
    }

    /**
     * True posts an enabled-progress event for the id and false a hide event, both as sticky
     * posts.
     */
    private void postStatusEvent(boolean enableUi, String postId) {
        ProgressEvent e = enableUi ? ProgressEvent.showEnabledProgress(postId) :
                ProgressEvent.hideProgress(postId);
        app.getEventBus().postSticky(e);
    }

    /**
     * Returns the duration in milliseconds from the video metadata, or 0 when that value is
     * missing or not a number; exceptions from setDataSource are not caught.
     */
    public static long getVideoDurationMs(Context context, Uri videoUri) {
        long duration = 0;
        try {
            MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
            metaRetriever.setDataSource(context, videoUri);
            String durationStr = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(durationStr);
        } catch (NumberFormatException e) {
            //Do nothing
        }
        return duration;
    }

    public void uploadVideo(String filePath) {
        uploadVideoFile(filePath, false);
    }

    /**
     * Gated by canAddVideo. Each upload gets a tag made of its path plus the current time:
     * "/v.mp4" at time 1000 gives "/v.mp41000", which keys its progress event.
     */
    public void uploadVideoFile(String filePath, boolean captured) {
        if (canAddVideo()) {
            String tag = filePath + System.currentTimeMillis();
            app.getAuthManager().uploadVideo(filePath, captured, tag);
            postStatusEvent(true, tag);
            profile = null;
            uploadPending = true;
        } else {
            showToastResource(StringResources.video_send_error_video_limit);
        }
    }

    /**
     * Send uploads are not gated by canAddVideo and are always marked not captured; the argument
     * replaces the stored recipient.
     */
    public void uploadVideoToSend(String filePath, Profile profile) {
        this.profile = profile;
        String tag = filePath + System.currentTimeMillis();
        app.getAuthManager().uploadVideoToSend(filePath, this.profile, false, tag);
        postStatusEvent(true, tag);
        uploadPending = true;
    }

    public void showToastResource(int stringResId) {
        String text = app.getResources().getString(stringResId);
        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String message) {
        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
    }

}
