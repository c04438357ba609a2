/*
 * Wraps the inherited preference reads and writes in named getters and setters, one preference key
 * per setting, so callers never handle key strings. Each call passes an encrypt flag down to
 * PreferencesStore. Login data, the registration form, the Instagram code and token, and the
 * pending purchase use true; everything else uses false, and every getter uses the same flag as
 * its setter. Objects are stored as Gson JSON through readJson and writeJson, where a null value
 * deletes the key instead of being written. Instances come through getInstance, one per
 * application context.
 */
package com.galbeto.sdk.manager;

import android.content.Context;

import com.galbeto.sdk.model.LoginData;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.ui.display.LayoutMode;
import com.galbeto.sdk.util.JsonUtil;

import tn.network.core.models.data.payapi.ContactInfoData;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's stored settings and flags, kept in the shared preferences (PreferencesStore);
 * credentials and purchase data are stored encrypted.
 */
public class SettingsManager extends PreferencesStore implements Preferences, RatingPreferences {
    /** One per application object: a late call of an earlier application (a test's) leaves this one's. */
    private static final Map<Context, SettingsManager> instances = new HashMap<>();
    private final Context context;

    /**
     * These strings are the stored preference keys, so renaming one makes its getter stop finding
     * the value already saved under the old name.
     */
    private static final String APP_ID = "app_id";
    private static final String LOGIN_DATA = "login_data";
    private static final String PENDING_LOGIN = "pending_login";
    private static final String SESSION_REFRESH = "session_refresh_required";
    private static final String SESSION_COUNT = "session_count";
    private static final String TRAFFIC_SAVING = "traffic_saving";
    private static final String REGISTRATION_DATA = "registration_data";
    private static final String REGISTRATION_ATTEMPTS = "registration_attempts";
    private static final String FIRST_ATTEMPT_TIME = "registration_first_attempt";
    private static final String REGISTERED = "registered";
    private static final String REGISTERED_BY_EMAIL = "registered_by_email";
    private static final String FIRST_LOGIN_AFTER_REGISTRATION = "first_login_after_registration";
    private static final String REGISTRATION_FINISHED = "registration_finished";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String ACTIONS_COUNT = "actions_count";
    private static final String ADD_PHOTOS_SHOWN = "add_photos_dialog_shown";
    private static final String ADD_PHOTOS_DISABLED = "add_photos_dialog_disabled";
    private static final String DEACTIVATE_PENDING = "deactivate_dialog_pending";
    private static final String STARTUP_DIALOG = "show_startup_dialog";
    private static final String QUIZ_COMPLETED = "quiz_completed";
    private static final String PROFILE_CHANGED = "profile_changed";
    private static final String ACCOUNT_REACTIVATED = "account_reactivated";
    private static final String TUTORIALS_ENABLED = "tutorials_enabled";
    /**
     * A prefix, not a whole key: setTutorialShown and isTutorialShown append the tutorial name, so
     * "chat" is stored under "tutorial_shown_chat".
     */
    private static final String TUTORIAL_SHOWN = "tutorial_shown_";
    private static final String PHOTO_PROMPT_DISABLED = "photo_upload_prompt_disabled";
    private static final String INSTAGRAM_CODE = "instagram_auth_code";
    private static final String INSTAGRAM_TOKEN = "instagram_access_token";
    private static final String LOCATION_ENABLED = "location_enabled";
    private static final String LOCATION_UPDATE = "location_update_needed";
    private static final String SEARCH_DATA = "search_data";
    private static final String LAYOUT_MODE = "layout_mode";
    private static final String COUNTER_REFRESH = "counter_refresh_time";
    private static final String DAILY_COUNTER = "daily_counter";
    private static final String SAVED_TIME = "banners_saved_time";
    private static final String CONTACT_INFO = "contact_info";
    private static final String PURCHASE_DATA = "pending_purchase_data";
    private static final String PURCHASE_SIGNATURE = "pending_purchase_signature";
    private static final String PURCHASE_IN_PROGRESS = "purchase_in_progress";
    private static final String REFERRER = "referrer";
    private static final String INSTALL_TRACKED = "install_tracked";
    private static final String INSTALL_OPEN_TRACKED = "install_open_tracked";
    private static final String INSTALL_OPEN_TIME = "install_open_time";
    private static final String REMOTE_CONFIG_TRACKED = "remote_config_fetch_tracked";
    private static final String RATING_DISABLED = "rating_disabled";
    private static final String RATED = "rated";

    /**
     * Protected, so code outside the package and subclasses goes through getInstance, which always
     * passes the application context.
     */
    protected SettingsManager(Context context) {
        super(context);
        this.context = context;
    }

    public static synchronized SettingsManager getInstance(Context context) {
        // Looks up by the application context, so an Activity and a Service of the same app share
        // one instance; the static synchronized method keeps two first calls from both creating
        // one.
        SettingsManager instance = instances.get(context.getApplicationContext());
        if (instance == null) {
            instance = new SettingsManager(context.getApplicationContext());
            instances.put(context.getApplicationContext(), instance);
        }
        return instance;
    }

    /** Called once per app start: counts the launch. */
    public void init() {
        // Read-modify-write: the stored count plus one, so a count of 4 becomes 5 on the next
        // start.
        writeValue(LAUNCH_COUNT, getLaunchCount() + 1, false);
    }

    private <T> T readJson(String key, Class<T> type, boolean encrypt) {
        // The encrypt flag goes to PreferencesStore unchanged, so the caller decides whether the
        // stored text is decrypted.
        String json = readString(key, encrypt);
        // A missing key and the literal text "null" both yield null without reaching Gson; any
        // other text is parsed, and text Gson cannot parse is not caught here.
        return json == null || "null".equals(json) ? null : JsonUtil.getGson().fromJson(json, type);
    }

    private void writeJson(String key, Object value, boolean encrypt) {
        // Null removes the key rather than storing "null", so the next readJson returns null, or
        // the getter's empty default.
        if (value == null) {
            removeValue(key);
        } else {
            writeValue(key, JsonUtil.getGson().toJson(value), encrypt);
        }
    }

    // ---- app and session ----

    public int getAppId() {
        return readInt(APP_ID, false);
    }

    public void setAppId(int appId) {
        writeValue(APP_ID, appId, false);
    }

    /** The credentials of the last successful login, or null. */
    public LoginData getLoginData() {
        // Encrypted JSON; returns null after saveLoginData(null) removed the key.
        return readJson(LOGIN_DATA, LoginData.class, true);
    }

    public void saveLoginData(LoginData loginData) {
        writeJson(LOGIN_DATA, loginData, true);
    }

    public boolean hasPendingLogin() {
        return readBoolean(PENDING_LOGIN, false);
    }

    public void setPendingLogin(boolean pending) {
        writeValue(PENDING_LOGIN, pending, false);
    }

    public boolean isSessionRefreshRequired() {
        return readBoolean(SESSION_REFRESH, false);
    }

    public void setSessionRefreshRequired(boolean required) {
        writeValue(SESSION_REFRESH, required, false);
    }

    /** How many times a session was opened (logins and registrations). */
    public int getSessionCount() {
        return readInt(SESSION_COUNT, false);
    }

    public void incrementSessionCount() {
        // The stored count plus one, read and written as two separate calls.
        writeValue(SESSION_COUNT, getSessionCount() + 1, false);
    }

    public boolean isTrafficSavingEnabled() {
        return readBoolean(TRAFFIC_SAVING, false);
    }

    // ---- registration ----

    /** The registration form as the user left it (empty when none was saved). */
    public RegistrationData getRegistrationData() {
        RegistrationData data = readJson(REGISTRATION_DATA, RegistrationData.class, true);
        // Never returns null: callers get a fresh RegistrationData when nothing was saved or the
        // entry was removed.
        return data != null ? data : new RegistrationData();
    }

    public void saveRegistrationData(RegistrationData data) {
        writeJson(REGISTRATION_DATA, data, true);
    }

    public int getRegistrationAttempts() {
        return readInt(REGISTRATION_ATTEMPTS, false);
    }

    public long getFirstAttemptTime() {
        return readLong(FIRST_ATTEMPT_TIME, false);
    }

    public void resetRegistrationAttempts() {
        // Both keys are removed together, so the attempt count and the time of the first attempt
        // always start over as a pair.
        removeValue(REGISTRATION_ATTEMPTS);
        removeValue(FIRST_ATTEMPT_TIME);
    }

    public void setRegistered(boolean registered) {
        writeValue(REGISTERED, registered, false);
    }

    public void setRegisteredByEmail(boolean byEmail) {
        writeValue(REGISTERED_BY_EMAIL, byEmail, false);
    }

    public void setFirstLoginAfterRegistration(boolean first) {
        writeValue(FIRST_LOGIN_AFTER_REGISTRATION, first, false);
    }

    /** Registration is complete: the saved form is no longer needed. */
    public void markRegistrationFinished() {
        // Sets the finished flag, then deletes the saved form and both attempt keys. After this,
        // getRegistrationData returns an empty form.
        writeValue(REGISTRATION_FINISHED, true, false);
        removeValue(REGISTRATION_DATA);
        resetRegistrationAttempts();
    }

    // ---- onboarding ----

    @Override
    public int getLaunchCount() {
        return readInt(LAUNCH_COUNT, false);
    }

    public boolean isAddPhotosDialogShown() {
        return readBoolean(ADD_PHOTOS_SHOWN, false);
    }

    public boolean isAddPhotosDialogDisabled() {
        return readBoolean(ADD_PHOTOS_DISABLED, false);
    }

    public boolean isDeactivateAccountDialogPending() {
        return readBoolean(DEACTIVATE_PENDING, false);
    }

    public void setDeactivateAccountDialogPending(boolean pending) {
        writeValue(DEACTIVATE_PENDING, pending, false);
    }

    public boolean shouldShowStartupDialog() {
        return readBoolean(STARTUP_DIALOG, false);
    }

    public boolean isQuizCompleted() {
        return readBoolean(QUIZ_COMPLETED, false);
    }

    public void setProfileChanged(boolean changed) {
        writeValue(PROFILE_CHANGED, changed, false);
    }

    /** The avatar is captured on the first login after a registration. */
    public boolean isAvatarCaptureNeeded() {
        // Reads the key that setFirstLoginAfterRegistration writes, so clearing that flag also
        // ends the avatar capture.
        return readBoolean(FIRST_LOGIN_AFTER_REGISTRATION, false);
    }

    public boolean isAccountReactivated() {
        return readBoolean(ACCOUNT_REACTIVATED, false);
    }

    public void setAccountReactivated(boolean reactivated) {
        writeValue(ACCOUNT_REACTIVATED, reactivated, false);
    }

    @Override
    public boolean isTutorialsEnabled() {
        // Defaults to true, so tutorials stay on until a false is stored; the middle argument is
        // the encrypt flag.
        return readBooleanOrDefault(TUTORIALS_ENABLED, false, true);
    }

    @Override
    public boolean isTutorialShown(String tutorial) {
        // Each tutorial has its own key, and a name never marked reads as false.
        return readBoolean(TUTORIAL_SHOWN + tutorial, false);
    }

    public void setTutorialShown(String tutorial) {
        writeValue(TUTORIAL_SHOWN + tutorial, true, false);
    }

    // ---- social ----

    public boolean isPhotoUploadPromptDisabled() {
        return readBoolean(PHOTO_PROMPT_DISABLED, false);
    }

    @Override
    public String getInstagramAuthCode() {
        // Encrypted, like the access token below.
        return readString(INSTAGRAM_CODE, true);
    }

    @Override
    public void setInstagramAuthCode(String code) {
        writeValue(INSTAGRAM_CODE, code, true);
    }

    @Override
    public String getInstagramAccessToken() {
        return readString(INSTAGRAM_TOKEN, true);
    }

    @Override
    public void setInstagramAccessToken(String token) {
        writeValue(INSTAGRAM_TOKEN, token, true);
    }

    // ---- location, search, counters ----

    public boolean isLocationEnabled() {
        // Defaults to true, so location counts as enabled until a false is stored.
        return readBooleanOrDefault(LOCATION_ENABLED, false, true);
    }

    public void setLocationUpdateNeeded(boolean needed) {
        writeValue(LOCATION_UPDATE, needed, false);
    }

    /** The last search criteria; empty criteria when none were saved. */
    public SearchData getSearchData() {
        SearchData data = readJson(SEARCH_DATA, SearchData.class, false);
        // Never null: empty criteria replace a missing or removed entry.
        return data != null ? data : new SearchData();
    }

    public void setSearchData(SearchData data) {
        // Stored as unencrypted JSON, unlike login and registration data; null removes the
        // criteria.
        writeJson(SEARCH_DATA, data, false);
    }

    public LayoutMode getLayoutMode() {
        // Uses the stored enum name, or GRID when the key is absent. Enum.valueOf throws
        // IllegalArgumentException if the stored text is not the name of a LayoutMode constant.
        return LayoutMode.valueOf(readStringOrDefault(LAYOUT_MODE, false, LayoutMode.GRID.name()));
    }

    public long getLastCounterRefreshTime() {
        return readLong(COUNTER_REFRESH, false);
    }

    public void setLastCounterRefreshTime(long time) {
        writeValue(COUNTER_REFRESH, time, false);
    }

    public void setDailyCounter(int count) {
        writeValue(DAILY_COUNTER, count, false);
    }

    /** When the remarketing banners were last stored. */
    public long getSavedTime() {
        return readLong(SAVED_TIME, false);
    }

    // ---- payment ----

    public ContactInfoData getContactInfo() {
        // May return null when nothing is stored, unlike the search and registration getters.
        return readJson(CONTACT_INFO, ContactInfoData.class, false);
    }

    public void setContactInfo(ContactInfoData info) {
        writeJson(CONTACT_INFO, info, false);
    }

    public String getPendingPurchaseData() {
        return readString(PURCHASE_DATA, true);
    }

    public String getPendingPurchaseSignature() {
        return readString(PURCHASE_SIGNATURE, true);
    }

    /** Keeps a purchase until the server accepted its order (ResendPaymentOrderService retries). */
    public void savePendingPurchase(String data, String signature) {
        // Data and signature are written as two separate encrypted values, and
        // clearPendingPurchase removes the same two keys.
        writeValue(PURCHASE_DATA, data, true);
        writeValue(PURCHASE_SIGNATURE, signature, true);
    }

    public void clearPendingPurchase() {
        removeValue(PURCHASE_DATA);
        removeValue(PURCHASE_SIGNATURE);
    }

    public boolean isPurchaseInProgress() {
        return readBoolean(PURCHASE_IN_PROGRESS, false);
    }

    public void setPurchaseInProgress(boolean inProgress) {
        writeValue(PURCHASE_IN_PROGRESS, inProgress, false);
    }

    // ---- tracking ----

    @Override
    public String getReferrer() {
        return readString(REFERRER, false);
    }

    @Override
    public void setReferrer(String referrer) {
        // Stored unencrypted, unlike the Instagram values.
        writeValue(REFERRER, referrer, false);
    }

    @Override
    public boolean isInstallTracked() {
        return readBoolean(INSTALL_TRACKED, false);
    }

    @Override
    public void setInstallTracked(boolean tracked) {
        writeValue(INSTALL_TRACKED, tracked, false);
    }

    @Override
    public boolean isInstallOpenTracked() {
        return readBoolean(INSTALL_OPEN_TRACKED, false);
    }

    public void setInstallOpenTracked(boolean tracked) {
        writeValue(INSTALL_OPEN_TRACKED, tracked, false);
    }

    public void setInstallOpenTime(long time) {
        writeValue(INSTALL_OPEN_TIME, time, false);
    }

    public boolean isRemoteConfigFetchTracked() {
        return readBoolean(REMOTE_CONFIG_TRACKED, false);
    }

    public void setRemoteConfigFetchTracked() {
        // Only ever stores true; no method here clears it.
        writeValue(REMOTE_CONFIG_TRACKED, true, false);
    }

    // ---- rating ----

    @Override
    public int getActionsCount() {
        return readInt(ACTIONS_COUNT, false);
    }

    @Override
    public boolean isRated() {
        return readBoolean(RATED, false);
    }

    @Override
    public boolean isRatingDisabled() {
        return readBoolean(RATING_DISABLED, false);
    }

    /** false stops the rate prompt; true (e.g. after a payment) allows it again. */
    @Override
    public void setShowRatingDialog(boolean show) {
        // Stored inverted: show=false writes RATING_DISABLED=true, so isRatingDisabled then
        // returns true, and show=true writes false.
        writeValue(RATING_DISABLED, !show, false);
    }

    @Override
    public void resetRating() {
        // Removes all three rating keys, so each getter falls back to its read default and the
        // rating state starts over.
        removeValue(RATED);
        removeValue(RATING_DISABLED);
        removeValue(ACTIONS_COUNT);
    }
}
