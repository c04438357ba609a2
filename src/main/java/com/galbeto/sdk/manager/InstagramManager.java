/*
 * Runs an OAuth authorization-code flow against the server-configured Instagram base URL, fetches
 * the user's recent media, and posts it as an InstagramMediaEvent; it also uploads chosen photos
 * by URL through the auth manager. startAuthorization picks the entry point from persisted state:
 * no auth code shows the auth dialog, an auth code without an access token exchanges the code and
 * then fetches media, and an access token goes straight to fetching. The network steps run on a
 * TokenRequestThread, and the dialog reports back through onTokenReceived or onAuthError. Both
 * tokens are written to Preferences whenever they are set, and a CacheResetEvent clears them.
 * Parse and network failures go through handleAuthFailure, which allows one dialog retry per
 * startAuthorization call.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.events.InstagramMediaEvent;
import com.galbeto.sdk.events.PhotosUploadedEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.instagram.InstagramMedia;
import com.galbeto.sdk.ui.dialog.InstagramAuthCallback;
import com.galbeto.sdk.ui.dialog.InstagramAuthDialog;
import com.galbeto.sdk.util.Logger;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tn.network.core.okhttp.ParamValue;
import tn.network.core.okhttp.SingleParamValue;
import tn.phoenix.api.actions.UploadPhotosByUrlsAction;

public class InstagramManager implements InstagramAuthCallback {

    /**
     * The context passed to the first getInstance call decides which application this instance
     * binds to; contexts passed later are ignored.
     */
    private static InstagramManager instance;

    public static InstagramManager getInstance(Context context) {
        if (instance == null) {
            instance = new InstagramManager(context);
        }
        return instance;
    }

    private String tokenUrl;
    private String authUrl;
    private String clientId;

    private final okhttp3.OkHttpClient httpClient;
    private String clientSecret;

    private TokenRequestThread tokenThread;

    /**
     * authCode is the code returned to the redirect URI, and accessToken is what it is exchanged
     * for; their setters mirror both into settings.
     */
    private String accessToken;
    private String authCode;

    private InstagramAuthDialog authDialog;

    private DatingApplication app;

    private Preferences settings;

    /**
     * Marks that the single dialog retry of the current flow has been used.
     */
    private boolean authStarted;

    private InstagramManager(Context context) {
        // Keeps the application rather than the given context, and requires that application to be
        // a DatingApplication, otherwise the cast throws ClassCastException.
        app = (DatingApplication) context.getApplicationContext();
        // Registers for UploadPhotosByUrlsAction, the action type that onServerAction handles.
        app.getAuthManager().register(this, UploadPhotosByUrlsAction.class);
        settings = app.getSettingsManager();
        // Event bus registration is what lets onEvent receive CacheResetEvent.
        app.getEventBus().register(this);

        // These restored values decide which branch startAuthorization takes.
        authCode = settings.getInstagramAuthCode();
        accessToken = settings.getInstagramAccessToken();

        clientId = app.getString(StringResources.instagramClientId);
        clientSecret = app.getString(StringResources.instagramSecret);

        tokenUrl = app.getServerSettings().instagramUrl + "/oauth/access_token?"
                + "client_id=" + clientId +
                "&client_secret=" + clientSecret +
                "&redirect_uri=instagram://connect&grant_type=authorization_code";

        // The redirect_uri here must match the one sent in exchangeCodeForToken, because OAuth 2.0
        // servers compare the two.
        authUrl = app.getServerSettings().instagramUrl + "/oauth/authorize/?client_id=" + clientId
                + "&redirect_uri=instagram://connect&response_type=code&display=touch&"
                + "scope=likes+comments+relationships";

        final okhttp3.Cache tmpNull = null;
        // Derived client with a 40 s connect timeout and no cache, so every fetch goes to the
        // network; the one-thread dispatcher only affects async calls, while sendRequest uses
        // execute() and blocks its caller's thread.
        httpClient = app.getAuthManager().getHttpClient().newBuilder().connectTimeout(40000L, TimeUnit.MILLISECONDS).dispatcher(new okhttp3.Dispatcher(Executors.newFixedThreadPool(1))).cache(tmpNull).build();
    }

    public void startAuthorization() {
        // This progress indicator is hidden by postMediaResult or onServerAction.
        app.getEventBus().post(ProgressEvent.showEnabledProgress("InstagramManager"));
        authStarted = false;

        // Example: a stored code with no stored token takes the GET_WITH_AUTH_TOKEN branch, which
        // exchanges the code before fetching.
        if (TextUtils.isEmpty(authCode)) {
            showAuthDialog();
        } else {
            if (TextUtils.isEmpty(accessToken)) {
                startTokenRequest(TokenRequestType.GET_WITH_AUTH_TOKEN);
            } else {
                startTokenRequest(TokenRequestType.GET_WITH_ACCESS_TOKEN);
            }
        }
    }

    private void postMediaResult(List<InstagramMedia> media) {
        // Progress is hidden before the result event, so listeners never see a stale spinner.
        app.getEventBus().post(ProgressEvent.hideProgress("InstagramManager"));
        app.getEventBus().post(new InstagramMediaEvent(media));
    }

    // Retries authorization once; on a second failure posts an empty result
    private void handleAuthFailure() {
        // authStarted is reset by startAuthorization, so after the first retry every later
        // failure in the same flow posts an empty result.
        if (!authStarted) {
            // Set before the dialog opens, so a failure in the retried flow reaches the else
            // branch.
            authStarted = true;
            // Clearing both tokens forces the dialog to produce a fresh code.
            clearTokens();
            showAuthDialog();
        } else {
            // An empty list is how listeners learn the flow gave up.
            postMediaResult(Collections.<InstagramMedia>emptyList());
        }
    }

    private void showAuthDialog() {
        authDialog = new InstagramAuthDialog();
        authDialog.setAuthUrl(authUrl);
        authDialog.setRedirectPrefix("instagram://connect");
        authDialog.setCallback(this);
        app.getUiHelper().showFragment(authDialog, null);
    }

    private void startTokenRequest(TokenRequestType type) {
        // A new thread is made per request because a Thread can be started only once.
        tokenThread = new TokenRequestThread(this);
        tokenThread.startRequest(type);
    }

    @Override
    public void onTokenReceived(String code) {
        // The code is persisted before the exchange, so if the exchange never finishes, the next
        // startAuthorization resumes at the exchange step.
        setAuthCode(code);
        startTokenRequest(TokenRequestType.GET_WITH_AUTH_TOKEN);
    }

    /**
     * The exchange is synchronous, so the fetch sees the new token; if the exchange failed,
     * accessToken stays null and the fetch is skipped.
     */
    final void requestAccessTokenAndMedia() {
        exchangeCodeForToken();
        fetchMediaIfAuthorized();
    }

    final void fetchMediaIfAuthorized() {
        if (!TextUtils.isEmpty(accessToken)) {
            fetchRecentMedia();
        }
    }

    private void setAuthCode(String authCode) {
        this.authCode = authCode;
        settings.setInstagramAuthCode(authCode);
    }

    @Override
    public void onAuthError(String desc) {
        Logger.log("InstagramManager", desc);
        app.getUiHelper().showMessageDialog("Can't authorize to instagram. Please try again later.", null);
        postMediaResult(Collections.<InstagramMedia>emptyList());
    }

    private void exchangeCodeForToken() {
        // Cleared first, so any failed exchange leaves it null and fetchMediaIfAuthorized does
        // nothing.
        accessToken = null;

        Map<String, ParamValue<?>> params = new Hashtable<String, ParamValue<?>>();
        params.put("client_id", new SingleParamValue<String>(clientId));
        params.put("client_secret", new SingleParamValue<String>(clientSecret));
        params.put("grant_type", new SingleParamValue<String>("authorization_code"));
        params.put("redirect_uri", new SingleParamValue<String>("instagram://connect"));
        params.put("code", new SingleParamValue<String>(authCode));


        // The code is exchanged with a form-encoded POST.
        String result = sendRequest(app.getServerSettings().instagramUrl + "/oauth/access_token", params, true);

        // A null result means sendRequest already logged the error and ran handleAuthFailure, so
        // nothing more is done here.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jResult = new JSONObject(result);
                if (jResult.has("access_token")) {
                    setAccessToken(jResult.getString("access_token"));
                } else {
                    // Clearing here also covers the case where the retry is already used and
                    // handleAuthFailure itself clears nothing.
                    clearTokens();
                    handleAuthFailure();
                }
            } catch (JSONException ex) {
                Logger.logException(ex);
                handleAuthFailure();
            }
        }
    }

    private void clearTokens() {
        setAccessToken(null);
        setAuthCode(null);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        settings.setInstagramAccessToken(accessToken);
    }

    private void fetchRecentMedia() {
        Map<String, ParamValue<?>> params = new Hashtable<String, ParamValue<?>>();
        params.put("access_token", new SingleParamValue<String>(accessToken));

        // The token is sent as a query parameter on a GET.
        String sResponse = sendRequest(app.getServerSettings().instagramUrl + "/v1/users/self/media/recent/", params, false);

        if (!TextUtils.isEmpty(sResponse)) {
            try {
                JSONObject jResult = new JSONObject(sResponse);
                // Example: a body with "code": 400 goes to failure handling, while a body with no
                // "code" field is treated as success.
                if (jResult.has("code") && jResult.getInt("code") != 200) {
                    handleAuthFailure();
                } else {
                    // The TypeToken subclass keeps List<InstagramMedia> available at runtime so
                    // Gson can build typed elements.
                    Type listType = new InstagramMediaListType(this).getType();
                    // getJSONArray throws JSONException when "data" is absent, which lands in the
                    // catch below.
                    JSONArray jData = jResult.getJSONArray("data");
                    List<InstagramMedia> medias = new ArrayList<InstagramMedia>();
                    if (jData != null) {
                        medias.addAll(
                                new Gson().fromJson(
                                        jData.toString(), listType));
                    }
                    postMediaResult(medias);
                }
            } catch (JSONException ex) {
                Logger.logException(ex);
                handleAuthFailure();
            }
        }
    }

    // Sends the params as a form body when httpPost is set, otherwise as query parameters
    private String sendRequest(String uri, Map<String, ParamValue<?>> args, boolean httpPost) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        String response = null;

        okhttp3.HttpUrl url;
        // For a GET, the parameters are appended to this parsed URL; for a POST, the URL stays as
        // given.
        okhttp3.HttpUrl.Builder urlBuilder = okhttp3.HttpUrl.parse(uri).newBuilder();

        if (httpPost) {
            okhttp3.FormBody.Builder encBuilder = new okhttp3.FormBody.Builder();
            for (Map.Entry<String, ParamValue<?>> e : args.entrySet()) {
                // String concatenation turns each parameter value into text for the form body.
                encBuilder.add(e.getKey(), "" + e.getValue().get());
            }
            builder.post(encBuilder.build());
        } else {
            for (Map.Entry<String, ParamValue<?>> e : args.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue().get().toString());
            }
            builder.get();
        }

        url = urlBuilder.build();

        builder.url(url);

        try {
            // This blocking call runs on whichever thread called sendRequest, which here is a
            // TokenRequestThread.
            okhttp3.Response execute = httpClient.newCall(builder.build()).execute();
            response = execute.body().string();
            execute.body().close();
        } catch (Exception ex) {
            Logger.logException(ex);
            // On any exception, the response stays null and failure handling runs here instead of
            // in the callers.
            handleAuthFailure();
        }

        return response;
    }

    /**
     * Clears tokens in memory and in settings, so the next startAuthorization opens the dialog.
     */
    public void onEvent(CacheResetEvent event) {
        clearTokens();
    }

    /**
     * Uploads a list of instagram photos to the server.
     */
    public void uploadMedia(List<InstagramMedia> medias) {
        // This progress indicator is hidden in onServerAction when the upload finishes.
        app.getEventBus().post(ProgressEvent.showEnabledProgress("InstagramManager"));

        List<String> urlsToUpload = new ArrayList<String>();
        for (InstagramMedia media : medias) {
            // One standard-resolution URL is taken per media item, in list order.
            urlsToUpload.add(media.getStandartPhotoUrl());
        }

        app.getAuthManager().uploadPhotosByUrls(urlsToUpload, "OwnProfile.Instagram");
    }

    public void onServerAction(UploadPhotosByUrlsAction action) {
        app.getEventBus().post(ProgressEvent.hideProgress("InstagramManager"));

        if (action.isSuccess()) {
            // Successful uploads are tracked for analytics before listeners are told.
            app.getAnalyticsManager().trackEvent(GATracking.Category.SELF_PROFILE, GATracking.Action.UPLOAD, GATracking.Label.PHOTO);
            app.getEventBus().post(new PhotosUploadedEvent());
        } else {
            String message;
            message = app.getString(StringResources.self_profile_photo_upload_failed);
            // A failure is only shown as a toast; no event is posted.
            Toast.makeText(app, message, Toast.LENGTH_SHORT).show();

        }
    }
}
