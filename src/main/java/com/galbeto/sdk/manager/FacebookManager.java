/*
 * Connects Facebook login to the app's photo import flow. The constructor subscribes to cache
 * resets and to server actions via the auth manager, and it creates the SDK callback manager, so
 * the hosting activity must forward its results through onActivityResult for login callbacks to
 * fire. requestPhotosPermission either starts a login that asks for the base and photo
 * permissions, or, once these are granted, lists the user's albums or shows a dialog when photo
 * access is missing. Album photos are fetched with one request per album and then gathered on a
 * background thread. Uploads go through the auth manager, and their result hides progress, posts
 * an uploaded event and may log out. The flags below are shared with the helper callbacks, each of
 * which is constructed with this manager.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.events.FacebookUploadedEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.model.FacebookAlbum;
import com.galbeto.sdk.model.FacebookPhoto;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.dialog.DialogButton;
import com.galbeto.sdk.ui.dialog.DialogListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import tn.phoenix.api.actions.FacebookPhotoUploadAction;
import tn.phoenix.api.actions.ProfileAction;

public class FacebookManager {

    /**
     * Used as the owner tag on every show and hide progress event, so each hide matches the show
     * that this manager posted.
     */
    static final String LOG_TAG = FacebookManager.class.getName();

    protected DatingApplication app;

    /**
     * hasPermissions requires all of these. The list from Arrays.asList is fixed-size, which is
     * why callers copy it before adding entries.
     */
    private final List<String> requiredPermissions = Arrays.asList(
            "public_profile",
            "user_birthday",
            "email");

    private final String photosPermission = "user_photos";
    private final String workHistoryPermission = "user_work_history";

    /**
     * Built once in the constructor to request only the id and source fields. It is sent with each
     * album-photos request but not with the album-list request.
     */
    private Bundle requestParams;

    private CallbackManager callbackManager;

    /**
     * Albums are requested for the upload prompt only while this is true. It is cleared before
     * that request, so a later profile action does not repeat it.
     */
    boolean profileCheckPending;

    /**
     * True when this manager started the login itself. onPhotosUploaded then logs out, so an
     * existing session is left alone.
     */
    boolean loginRequested;
    boolean photosPermissionDeclined;
    CountDownLatch loginLatch;

    /**
     * The context must be the DatingApplication instance, or the cast throws. The enabled flag is
     * read once here, so when Facebook is disabled the login callback is never registered for this
     * manager's lifetime.
     */
    public FacebookManager(Context context) {
        app = (DatingApplication) context;
        app.getEventBus().register(this, CacheResetEvent.class);
        app.getAuthManager().register(this);
        requestParams = new Bundle();
        requestParams.putString("fields", "id,source");
        callbackManager = CallbackManager.Factory.create();

        if (isFacebookEnabled()) {
            LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
        }
    }

    public void onEvent(CacheResetEvent event) {
        logOut();
    }

    /**
     * Logs out of the SDK and clears its cookies, so the next login does not reuse the previous
     * web session.
     */
    final void logOut() {
        LoginManager.getInstance().logOut();
        com.facebook.internal.Utility.clearFacebookCookies(app);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void postLoginEvent(boolean loginInProgress, int resId) {
        postProgressEvent(loginInProgress, app.getString(resId));
    }

    /**
     * A null message only toggles progress and shows no toast. importPhotos uses this.
     */
    private void postProgressEvent(boolean loginInProgress, String message) {
        ProgressEvent progressEvent = loginInProgress ? ProgressEvent.showEnabledProgress(LOG_TAG) : ProgressEvent.hideProgress(LOG_TAG);
        app.getEventBus().post(progressEvent);

        if (message != null) {
            showToast(message);
        }
    }

    public void requestPhotosPermission() {
        // Without a token holding every base permission, a login is started for those permissions
        // plus photos. Otherwise the granted photo permission decides between loading albums and
        // explaining the refusal.
        if (!hasPermissions()) {
            loginRequested = true;
            // Setting this before login keeps loginRequested true on a later call through the
            // granted branch, which clears loginRequested only when this flag is false.
            photosPermissionDeclined = true;

            BaseActivity activity = app.getFragmentMediator().getCurrentActivity();
            LoginManager.getInstance().logInWithReadPermissions(activity, getPermissionsWithPhotos());
        } else {
            if (!photosPermissionDeclined) {
                loginRequested = false;
            }
            // The token is non-null here, because hasPermissions returned true only with a token.
            if (AccessToken.getCurrentAccessToken().getPermissions().contains(photosPermission)) {
                photosPermissionDeclined = false;
                requestAlbums(albumsCallback);
                // Progress is shown after the async album request is queued. It is hidden later by
                // other code, such as the upload result handler.
                app.getEventBus().post(ProgressEvent.showEnabledProgress(LOG_TAG));
            } else {
                photosPermissionDeclined = true;
                DialogButton[] buttons = {DialogButton.NEGATIVE, DialogButton.POSITIVE};
                app.getUiHelper().showDialogWithButtons(null, permissionDialogListener, null,
                        app.getString(StringResources.facebook_photos_permission_declined), buttons);
            }
        }
    }

    /**
     * Issues GET /{userId}/albums with no extra parameters. The passed callback decides what
     * happens with the albums: albumsCallback for import, profileCallback for the post-login
     * prompt.
     */
    private void requestAlbums(GraphRequest.Callback callback) {
        String url;

        url = "/" + AccessToken.getCurrentAccessToken().getUserId() + "/albums";
        new GraphRequest(AccessToken.getCurrentAccessToken(), url, null, HttpMethod.GET, callback).executeAsync();
    }

    private void requestAlbumPhotos(FacebookAlbum album, final PhotosLoadedListener callback) {
        String url;
        url = "/" + album.getId() + "/photos";

        new GraphRequest(AccessToken.getCurrentAccessToken(), url, requestParams, HttpMethod.GET,
                new AlbumPhotosRequestCallback(this, album, callback)).executeAsync();
    }

    /**
     * Every album request shares one collector and one result list, and a separate thread waits
     * for them. With an empty album list no request is made, but the waiting thread still starts.
     */
    final void loadAllPhotos(List<FacebookAlbum> albums) {
        final List<FacebookPhoto> photos = new ArrayList<>();
        final PhotosLoadedListener photoCountdown = new AlbumPhotosCollector(this, photos);
        for (FacebookAlbum album : albums) {
            requestAlbumPhotos(album, photoCountdown);
        }

        // waits for all album requests on a background thread
        new Thread(new PhotosLoadedRunnable(this, photos)).start();
    }

    /**
     * The result comes back asynchronously in onServerAction(FacebookPhotoUploadAction).
     */
    public void uploadPhotos(List<FacebookPhoto> photos) {
        app.getAuthManager().uploadFacebookPhotos(photos);
    }

    public void importPhotos(List<FacebookPhoto> photos) {
        // Shows progress without a toast before the upload starts. The progress is hidden when the
        // upload action returns.
        postProgressEvent(true, null);
        uploadPhotos(photos);
    }

    protected void onPhotosUploaded() {
        app.getEventBus().post(new FacebookUploadedEvent());
        // Only a login begun by requestPhotosPermission is ended here.
        if (loginRequested) {
            logOut();
        }
    }

    public void onServerAction(FacebookPhotoUploadAction action) {
        // Progress is hidden whether or not the upload succeeded.
        app.getEventBus().post(ProgressEvent.hideProgress(LOG_TAG));
        if (action.isSuccess()) {
            onPhotosUploaded();
        } else {
            showToast(app.getString(StringResources.self_profile_photo_upload_failed));
        }
    }

    private void onServerAction(ProfileAction action) {
        // Acts only after a successful profile load that follows login. It also needs granted
        // permissions, a pending check and the upload prompt not being disabled in settings.
        if (isFacebookEnabled() && action.isSuccess() && action.isAfterLogin()) {
            if (hasPermissions() && profileCheckPending && !app.getSettingsManager().isPhotoUploadPromptDisabled()) {
                profileCheckPending = false;
                requestAlbums(profileCallback);
            }
        }
    }

    public void showToast(String message) {
        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Field initializers run before the constructor body, so these helper objects already exist
     * when the constructor uses them.
     */
    private DialogListener permissionDialogListener = new PhotosPermissionDialogListener(this);

    private GraphRequest.Callback albumsCallback = new AlbumsRequestCallback(this);

    private GraphRequest.Callback profileCallback = new ProfileAlbumsRequestCallback(this);

    final void showPhotoUploadPrompt() {
        app.getUiHelper().showDialogWithButtons(null, new PhotoUploadPromptListener(this), app.getString(StringResources.upload_photo),
                app.getString(StringResources.facebook_photo_upload_promt_message),
                new DialogButton[]{DialogButton.NEGATIVE, DialogButton.POSITIVE});
    }

    /**
     * Subclasses may widen the base permission set. Every permission check and login request
     * builds on this list.
     */
    protected List<String> getPermissions() {
        return requiredPermissions;
    }

    public boolean hasPermissions() {
        boolean result = false;
        if (isFacebookEnabled()) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            // This is false when Facebook is disabled or no token exists. A token missing any
            // single base permission also fails.
            result = token != null && token.getPermissions().containsAll(getPermissions());
        }
        return result;
    }

    private List<String> getPermissionsWithPhotos() {
        // The base list is copied because it may be fixed-size and must not be changed. With the
        // defaults this gives four permissions, ending with user_photos.
        List<String> tmp = new ArrayList<String>(getPermissions());
        tmp.add(photosPermission);
        return tmp;
    }

    /**
     * Returns a new list on each call: the base permissions, then the photos permission, then the
     * work history permission.
     */
    public List<String> getAllPermissions() {
        List<String> permissions = new ArrayList<String>();
        permissions.addAll(getPermissions());
        permissions.add(photosPermission);
        permissions.add(workHistoryPermission);
        return permissions;
    }

    private FacebookCallback<LoginResult> loginCallback = new FacebookLoginCallback(this);

    private View.OnClickListener connectClickListener = new ConnectClickListener(this);

    public void attachLoginButton(View layout) {
        attachLoginButtonStyled(layout, true);
    }

    public void attachLoginButtonStyled(View layout, boolean styled) {
        // The listener is attached whenever the view exists. The Facebook font is applied only
        // when the view is a TextView and styled is true.
        View loginButton = layout.findViewById(ViewIds.login_facebook_connect);

        if (loginButton != null) {
            loginButton.setOnClickListener(connectClickListener);
        }

        if (loginButton instanceof TextView) {
            TextView fbButton = (TextView) loginButton;

            Typeface tf = Typeface.createFromAsset(app.getAssets(), "fonts/FACEBOLF.otf");
            if (styled) {
                fbButton.setTypeface(tf);
            }
        }
    }

    /**
     * Sign-in is by email here, so no social login is ever left pending.
     */
    public boolean isAuthenticated() {
        return true;
    }

    /**
     * Read from resources on each call. The constructor's registration uses the value from
     * construction time.
     */
    public boolean isFacebookEnabled() {
        return app.getResources().getBoolean(BoolResources.facebook_enabled);
    }
}
