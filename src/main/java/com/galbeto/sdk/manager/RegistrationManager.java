/*
 * Drives the final steps of sign-up: it receives RegistrationAction and FunnelAction results from
 * the auth manager, saves login data and settings flags on success, and keeps sending FunnelAction
 * steps until the funnel reports completion, which posts RegistrationEvent. On a validation error
 * it reads the server's per-field description: an email problem opens a change-email dialog, while
 * a missing gender or birthday opens dialogs whose listener classes call back into this manager.
 * errorFields and gender are the state shared across that dialog chain: gender is asked first,
 * then the birthday, and the birthday is finally sent together with the stored gender.
 */
package com.galbeto.sdk.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.events.RegistrationEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.LoginData;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.ui.dialog.AgePickerListener;
import com.galbeto.sdk.ui.dialog.DialogListener;
import com.galbeto.sdk.ui.dialog.GenderSelectionListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.AuthData;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.funnel.FunnelData;
import tn.network.core.models.data.profile.Gender;
import tn.phoenix.api.actions.FunnelAction;
import tn.phoenix.api.actions.RegistrationAction;

public class RegistrationManager {
    /**
     * Tag for progress show and hide events; the registration listener classes post with it too,
     * so they hide the same indicator.
     */
    static final String LOG_TAG = RegistrationManager.class.getName();
    protected DatingApplication app;
    /**
     * Set by onGenderSelected and read by BirthdayPickerListener when the birthday is sent; it
     * stays null if gender was never asked.
     */
    Gender gender;
    /**
     * Missing fields from the last registration error, holding "gender" and/or "birthday"; it is
     * null before any error and after a ChatUpdateEvent, and onGenderSelected reads it.
     */
    private List<String> errorFields;
    private GenderSelectionListener genderListener = new RegistrationGenderListener(this);
    private DialogListener dialogListener = new RegistrationDialogListener(this);
    private AgePickerListener birthdayPickerListener = new BirthdayPickerListener(this);

    public RegistrationManager(DatingApplication app) {
        this.app = app;

        // Registering here is what routes the server-action and onEvent handlers below to this
        // instance.
        app.getAuthManager().register(this);
        app.getEventBus().register(this);
    }

    /**
     * Success stores credentials and flags, then either finishes or starts the funnel; failure
     * splits into exceptions and server-side validation errors.
     */
    public void onServerAction(RegistrationAction action) {
        final ServerResponse<AuthData> response = action.getResponse();
        if (action.isSuccess()) {
            // The tag carries login, screen name and password into handleRegistrationResponse and,
            // through setTag, into every FunnelAction of the chain.
            RegistrationData tag = new RegistrationData();
            tag.setLogin(action.getLogin());
            tag.setScreenName(action.getScreenName());
            tag.setPassword(action.getPassword());
            handleRegistrationResponse(response, tag);
            app.getSettingsManager().setRegistered(true);
            app.getSettingsManager().setFirstLoginAfterRegistration(true);
            app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.REGISTRATION_CLICK_JOINBUTTON_OK);
            // The account is marked as registered by email only when both getFbToken and
            // getgPlusToken are empty.
            if (TextUtils.isEmpty(action.getFbToken()) &&
                    TextUtils.isEmpty(action.getgPlusToken())) {

                app.getSettingsManager().setRegisteredByEmail(true);
            }


            // Otherwise a FunnelAction carrying the same tag is sent, and its result comes back
            // through onServerAction(FunnelAction).
            if (action.getResponse().getData().isFunnelCompleted()) {
                onFunnelCompleted();
            } else {
                FunnelAction funnelAction = new FunnelAction();
                funnelAction.setTag(tag);
                app.getAuthManager().sendAction(funnelAction);
            }
        } else {
            // An exception gets the generic error dialog and failure tracking; without one, the
            // response meta is parsed for field errors.
            if (action.getException() != null) {
                app.getEventBus().post(ProgressEvent.hideProgress(LOG_TAG));
                app.getAnalyticsManager().trackEvent(GATracking.Category.REGISTRATION, GATracking.Action.DONE, GATracking.Label.FAILED_SOMETHING_WRONG);
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.REGISTRATION_CLICK_JOINBTN_ERROR);
                showError(app.getString(StringResources.error_occurred_try_again));
            } else {
                handleRegistrationError(action);
            }
        }

        // Runs on every outcome; "Connection" is the progress dialog key that SideMenuManager also
        // uses.
        app.getUiHelper().dismissProgressDialog("Connection");
    }

    /**
     * A chat update hides the keyboard and forgets the pending missing-field list.
     */
    public void onEvent(ChatUpdateEvent event){
        app.getFragmentMediator().hideKeyboard(app.getFragmentMediator().getCurrentActivity());
        errorFields = null;
    }

    protected void showError(String message) {
        app.getUiHelper().showConfirmDialog(null, null, message);
    }


    protected void onFunnelCompleted() {
        app.getEventBus().post(new RegistrationEvent());
        app.getSettingsManager().markRegistrationFinished();
    }

    /**
     * Only the first message of each description entry is compared, against exact server texts.
     * Example: {gender: ["Empty gender data"], birthday: ["Empty birthday data"]} puts both names
     * in errorFields, in the map's iteration order, and handleMissingFields then asks for gender
     * first.
     */
    protected void handleRegistrationError(RegistrationAction action) {
        HashMap<String, String[]> description = action.getResponse().getMeta().getDescription();
        errorFields = new ArrayList<>();
        if (description != null && !description.isEmpty()) {
            for (Map.Entry<String, String[]> entry : description.entrySet()) {
                String key = entry.getKey();
                if (key.equals("gender") && entry.getValue() != null &&
                        entry.getValue().length > 0 &&
                        entry.getValue()[0].equals("Empty gender data")) {
                    errorFields.add("gender");
                } else if (key.equals("birthday") && entry.getValue() != null &&
                        entry.getValue().length > 0 &&
                        entry.getValue()[0].equals("Empty birthday data")) {
                    errorFields.add("birthday");
                }
                if (!key.equals("general") && entry.getValue() != null &&
                        entry.getValue().length > 0 && key.equals("email")) {
                    // Either email text opens the change-email dialog prefilled with the login and
                    // returns at once, skipping missing-field handling and the progress hide.
                    if (entry.getValue()[0].equals("This email is already registered.") ||
                            entry.getValue()[0].equals("Please enter a valid email address")) {
                        String email = action.getLogin();
                        app.getUiHelper().showChangeEmailDialog(email);
                        return;
                    }
                }
            }
        }

        // With no missing fields, the server's first message or a generic fallback is shown and
        // progress is hidden.
        if (!errorFields.isEmpty()) {
            handleMissingFields(errorFields);
        } else {
            showErrorMessage(action.getResponse().getMeta().getFirstMessage());
            app.getEventBus().post(ProgressEvent.hideProgress(LOG_TAG));
        }

    }

    /**
     * Actions flagged as a screen-name change are ignored on both success and failure. A success
     * without funnel data means another step is needed: a new FunnelAction is built from the
     * response data, keeps the original tag and is sent, and progress is shown again.
     */
    protected void onServerAction(FunnelAction action) {
        if (action.isSuccess() && !action.isScreenNameChange()) {
            if (action.getFunnelData() != null) {
                onFunnelCompleted();
            } else {
                FunnelData data = action.getResponse().getData();
                FunnelAction a = new FunnelAction(data);
                a.setTag(action.getTag());
                app.getAuthManager().sendAction(a);
                app.getEventBus().post(ProgressEvent.showEnabledProgress(LOG_TAG));
            }
        } else {
            if(!action.isScreenNameChange()) {
                handleFunnelError(action);
            }
        }
    }

    protected void handleFunnelError(FunnelAction action) {

        // Funnel errors add nothing to errorFields here, so unless a screenname entry completes
        // the funnel, the message dialog branch below is taken.
        HashMap<String, String[]> description = action.getResponse().getMeta().getDescription();
        errorFields = new ArrayList<>();
        if (description != null && !description.isEmpty()) {
            for (Map.Entry<String, String[]> entry : description.entrySet()) {
                String key = entry.getKey();
                // a screen name complaint does not block finishing the funnel
                if (key.equals("screenname") && entry.getValue() != null &&
                        entry.getValue().length > 0) {
                    onFunnelCompleted();
                    return;
                }
            }
        }

        if (!errorFields.isEmpty()) {
            handleMissingFields(errorFields);
        } else {
            String message = action.getResponse().getMeta().getFirstMessage();
            if (TextUtils.isEmpty(message)) {
                message = app.getString(StringResources.error_occurred_try_again);
            }
            app.getUiHelper().showMessageDialog(message, null);
            app.getEventBus().post(ProgressEvent.hideProgress(LOG_TAG));
        }
    }

    /**
     * Login data is saved only for a non-null SUCCESS response, and the registration login is
     * stored as both the login and the email-or-phone value.
     */
    protected void handleRegistrationResponse(ServerResponse<AuthData> response,
                                              RegistrationData tag) {
        if (response != null && response.getStatus() == ServerResponse.Status.SUCCESS) {
            app.getEventBus().post(ProgressEvent.showEnabledProgress(LOG_TAG));
            LoginData loginData = new LoginData();
            loginData.setLogin(tag.getLogin());
            loginData.setEmailOrPhone(tag.getLogin());
            loginData.setPassword(tag.getPassword());
            app.getSettingsManager().saveLoginData(loginData);
            app.getAnalyticsManager().trackEvent(GATracking.Category.REGISTRATION, GATracking.Action.DONE, GATracking.Label.SUCCESS);
        }
    }


    private void trackGplusError(GATracking.Label label) {
        app.getAnalyticsManager().trackEvent(GATracking.Category.REGISTRATION,
                GATracking.Action.GPLUS, label);
    }

    /**
     * An empty message is tracked as a failure and replaced by the generic error text; a non-empty
     * server message is shown without tracking.
     */
    protected void showErrorMessage(String message) {

        if (TextUtils.isEmpty(message)) {
            app.getAnalyticsManager().trackEvent(GATracking.Category.REGISTRATION, GATracking.Action.DONE, GATracking.Label.FAILED_SOMETHING_WRONG);
            app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.REGISTRATION_CLICK_JOINBTN_ERROR);
            message = app.getString(StringResources.error_occurred_try_again);
        }
        app.getUiHelper().showMessageDialog(message, null);
    }

    /**
     * Callers only pass a non-empty list. Two entries ask for gender first, and onGenderSelected
     * then leads on to the birthday question; one entry picks the matching single dialog, with
     * anything other than "birthday" treated as gender.
     */
    private void handleMissingFields(List<String> errorFields) {
        if (errorFields.size() > 1) {
            trackGplusError(GATracking.Label.GPLUS_NO_GENDER_AND_BIRTHDAY);
            app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.GP_CLICK_REGISTRATION_ERRGENDER);
            showGenderError();
        } else if (errorFields.get(0).equals("birthday")) {
            app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.GP_CLICK_REGISTRATION_ERRORBIRTH);
            trackGplusError(GATracking.Label.GPLUS_NO_BIRTHDAY);
            showBirthdayError();
        } else {
            trackGplusError(GATracking.Label.GPLUS_NO_GENDER);
            app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.GP_CLICK_REGISTRATION_ERRGENDER);
            showGenderError();
        }
    }

    /**
     * A positive answer reaches RegistrationDialogListener, which opens the birthday picker.
     */
    private void showBirthdayError() {
        app.getUiHelper().showConfirmationDialog(dialogListener,
                app.getString(StringResources.notification_birthday_empty));
    }

    /**
     * The chosen gender arrives through RegistrationGenderListener.
     */
    private void showGenderError() {
        app.getUiHelper().showOptionsDialog(genderListener);
    }

    final void showBirthdayPicker() {

        // latest selectable birthday: 18 years and one day ago
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -18);
        c.add(Calendar.DAY_OF_YEAR, -1);
        // The limit goes to the picker as epoch milliseconds; Calendar.add carries across month
        // and year boundaries, so the first day of a year minus one day is the last day of the
        // previous year.
        long max = c.getTimeInMillis();

        app.getUiHelper().showAgePicker(max, birthdayPickerListener);
    }

    /**
     * When both fields were missing, the gender is only stored and the birthday confirmation
     * follows, so BirthdayPickerListener later sends both together. When only the gender was
     * missing, it is sent right away.
     */
    void onGenderSelected(Gender gender) {
        this.gender = gender;
        if (errorFields.size() > 1) {
            app.getUiHelper().showConfirmationDialog(dialogListener,
                    app.getString(StringResources.notification_birthday_empty));
        } else {
            app.getAuthManager().sendGender(gender);
        }
    }
}
