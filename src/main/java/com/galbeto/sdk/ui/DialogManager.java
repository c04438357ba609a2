/*
 * Builds and shows the app's dialogs: alerts with chosen buttons and listeners, custom dialog
 * fragments, progress spinners, remarketing banners and an age picker. One shared instance keeps
 * the application and the activity set through setActivity, which hosts every dialog shown
 * afterwards. Most show methods build an AlertDialogFragment with createDialog, attach a listener
 * and hand it to showFragment. showFragment drops the request when no activity is set or a
 * fragment with the same tag already exists. Progress dialogs are ProgressDialog objects kept in a
 * map by tag, so a later call can reuse or dismiss them.
 */
package com.galbeto.sdk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.R;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.manager.SessionManager;
import com.galbeto.sdk.remarketing.RemarketingPlacement;
import com.galbeto.sdk.ui.dialog.AgePickerDialog;
import com.galbeto.sdk.ui.dialog.AgePickerListener;
import com.galbeto.sdk.ui.dialog.AlertDialogFragment;
import com.galbeto.sdk.ui.dialog.AntiScamDialog;
import com.galbeto.sdk.ui.dialog.BannerDialog;
import com.galbeto.sdk.ui.dialog.ChangeEmailDialog;
import com.galbeto.sdk.ui.dialog.ChangeScreennameDialog;
import com.galbeto.sdk.ui.dialog.DialogButton;
import com.galbeto.sdk.ui.dialog.DialogListener;
import com.galbeto.sdk.ui.dialog.EditDescriptionDialog;
import com.galbeto.sdk.ui.dialog.EditProfessionDialog;
import com.galbeto.sdk.ui.dialog.GenderSelectionDialog;
import com.galbeto.sdk.ui.dialog.GenderSelectionListener;
import com.galbeto.sdk.ui.dialog.GroupChatBannerDialog;
import com.galbeto.sdk.ui.dialog.NoticeDialog;
import com.galbeto.sdk.ui.dialog.PaymentDialog;
import com.galbeto.sdk.ui.dialog.ProfilePhotoDialog;
import com.galbeto.sdk.ui.dialog.PropertiesDialog;
import com.galbeto.sdk.ui.dialog.SendPhotoDialog;
import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;
import com.galbeto.sdk.ui.dialog.UploadPhotoDialog;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.RemarketingBanner;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;

public class DialogManager {

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static DialogManager instance;
    /**
     * The same tag is used by showPleaseWaitDialog and dismissPleaseWaitDialog, so the dismiss
     * finds the dialog the show stored.
     */
    private final String progressDialogTag = "please_wait_dialog";

    protected DatingApplication application;
    /**
     * Null until setActivity is called. showFragment checks for this, but methods that read
     * strings or the fragment manager from it directly need it set first.
     */
    protected FragmentActivity activity;
    protected SessionManager sessionManager;

    /**
     * Holds an entry only for a progress dialog that was actually shown; showOrReuseProgressDialog
     * does not store one it could not show.
     */
    private Map<String, ProgressDialog> progressDialogs = new HashMap<>();

    /**
     * The application context must be a DatingApplication, since the cast would otherwise throw a
     * ClassCastException.
     */
    protected DialogManager(Context context) {
        this.application = (DatingApplication) context.getApplicationContext();
        this.sessionManager = application.getAuthManager();
    }

    /**
     * Only the first call uses its context; later calls ignore the argument and return the
     * existing instance.
     */
    public static DialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new DialogManager(context);
        }
        return instance;
    }

    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The three checks stop a request with no activity, no fragment manager, or a fragment already
     * registered under this tag. The support FragmentManager's tag lookup returns nothing for a
     * null tag, so untagged dialogs are never held back as duplicates.
     */
    public final void showFragment(DialogFragment df, String tag) {
        if (activity == null || activity.getSupportFragmentManager() == null
                || activity.getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }

        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        // Showing commits a fragment transaction, which throws IllegalStateException once the
        // activity has saved its state; the error is logged and the dialog is simply not shown.
        try {
            df.show(ft, tag);
        } catch (IllegalStateException e) {
            Logger.logException(e);
        }
    }

    /**
     * Only a dialog that is still showing is dismissed and forgotten. A hidden entry stays in the map
     * until showOrReuseProgressDialog replaces it.
     */
    public final void dismissProgressDialog(String progressDialogTag) {
        ProgressDialog progressDialog = progressDialogs.get(progressDialogTag);
        if (progressDialog != null && progressDialog.isShowing()) {
            // dismiss() releases the dialog's window instead of leaving it attached to the
            // activity the way hide() would.
            progressDialog.dismiss();
            progressDialogs.remove(progressDialogTag);
        }
    }

    /**
     * A single positive button and no title.
     */
    public final void showConfirmDialog(String tag, DialogListener listener, String message) {
        showPositiveDialog(tag, listener, null, message);
    }

    public final void showPositiveDialog(String tag, DialogListener listener, String title, String message) {
        showDialogWithButtons(tag, listener, title, message, DialogButton.POSITIVE);
    }

    /**
     * Every dialog shown this way can be cancelled; use showDialogWithOptions to turn that off.
     */
    public void showDialogWithButtons(String tag, DialogListener listener, String title,
                                      String message, DialogButton... buttons) {
        showDialogWithOptions(tag, listener, title, message, true, buttons);
    }

    public void showDialogWithOptions(String tag, DialogListener listener, String title, String message,
                                      boolean cancelable, DialogButton... buttons) {

        // Buttons, message and title are set by createDialog; the listener and cancelable flag are
        // applied before showing so they are in place when the dialog first appears.
        AlertDialogFragment dialog = createDialog(title, message, buttons);
        dialog.setListener(listener);
        dialog.setCancelable(cancelable);
        showFragment(dialog, tag);
    }

    /**
     * Not cancelable and shown with a null tag, so only the positive button closes it and repeated
     * calls can stack several copies.
     */
    public void showMessageDialog(String message, DialogListener listener) {
        AlertDialogFragment alert = createDialog(null, message, DialogButton.POSITIVE);
        alert.setListener(listener);
        alert.setCancelable(false);
        showFragment(alert, null);
    }

    /**
     * Two buttons, OK and the negative label, and it can be cancelled.
     */
    public void showConfirmationDialog(DialogListener listener, String message) {
        AlertDialogFragment dialog = createDialog(
                null, message,
                DialogButton.POSITIVE, DialogButton.NEGATIVE);

        dialog.setPositiveText(activity.getString(StringResources.ok));
        dialog.setCancelable(true);
        dialog.setListener(listener);
        dialog.setNegativeText(activity.getString(StringResources.dialog_button_negative));
        dialog.setPositiveText(activity.getString(StringResources.ok));

        showFragment(dialog, null);
    }

    /**
     * Cancelable is set after the dialog is shown or reused, so it also applies to a dialog that
     * was already on screen under this tag.
     */
    public void showProgressDialog(String tag, String message) {
        ProgressDialog dialog = showOrReuseProgressDialog(tag, message);
        dialog.setCancelable(false);
    }

    /**
     * A dialog already showing under the tag is returned unchanged and keeps its old message. A
     * stored one that is no longer showing is dropped and replaced. For example, calling with tag
     * "a" twice while the first is visible returns the same object both times.
     */
    public ProgressDialog showOrReuseProgressDialog(String tag, String message) {
        ProgressDialog dialog;
        if (progressDialogs.containsKey(tag)) {
            dialog = progressDialogs.get(tag);
            if (dialog.isShowing()) {
                return dialog;
            } else {
                progressDialogs.remove(tag);
            }
        }

        dialog = createProgressDialog(message);
        // With no activity, or one that is finishing, the new dialog is returned without being
        // shown and is not stored, so dismissProgressDialog for this tag later finds nothing.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
            progressDialogs.put(tag, dialog);
        }

        return dialog;
    }

    private ProgressDialog createProgressDialog(String message) {
        // Built on the current activity with the progress dialog style; it shows an endless
        // spinner with no title.
        ProgressDialog dialog = new ProgressDialog(activity, StyleResources.Dialog_Progress);
        dialog.setMessage(message);
        dialog.setTitle(null);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(true);
        return dialog;
    }

    public void showAgePicker(long dateMillis, AgePickerListener listener) {
        // The newest selectable year is the current year minus 18.
        final int defaultStartYear = Calendar.getInstance().get(Calendar.YEAR) - 18;
        // Passed through unchanged as the picker's minYear argument.
        final int defaultEndYear = 53;
        // The start year fills the maxYear parameter and the end year fills minYear, in that
        // order.
        showAgePickerDialog(dateMillis, listener, defaultStartYear, defaultEndYear);
    }

    private void showAgePickerDialog(long initialDate, AgePickerListener listener,
                                     int maxYear, int minYear) {
        AgePickerDialog picker = createAgePickerFragment(initialDate, maxYear, minYear);
        picker.setListener(listener);
        showFragment(picker, null);
    }

    /**
     * Protected so a subclass can supply a different picker fragment; the listener is attached
     * afterwards by showAgePickerDialog.
     */
    protected AgePickerDialog createAgePickerFragment(long initialDate, int maxYear, int minYear) {
        return AgePickerDialog.newInstance(initialDate, maxYear, minYear);
    }

    /**
     * No tag, no title and no listener, so the single button only closes the dialog.
     */
    public void showErrorOccurredDialog() {
        showPositiveDialog(null, null, null, application.getString(StringResources.error_occurred_try_again));
    }

    public void showNoNetworkDialog(DialogListener listener) {

        // Built directly rather than through createDialog, so it has no title, and it is not
        // cancelable, so the listener's positive callback is the only way out.
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setMessage(activity.getString(StringResources.error_no_network));
        dialog.setListener(listener);
        dialog.setCancelable(false);
        dialog.setButtons(DialogButton.POSITIVE);
        showFragment(dialog, null);
    }

    public void showErrorMessage(String message) {
        // Null tag and null listener, so repeated errors can stack.
        showConfirmDialog(null, null, message);
    }

    public void showChangeEmailDialog(String email) {
        ChangeEmailDialog changeEmailDialog = new ChangeEmailDialog();
        Bundle args = new Bundle();
        args.putString("email", email);
        changeEmailDialog.setArguments(args);

        // Tagged with the class name, so a second request while one is open is dropped by
        // showFragment.
        showFragment(changeEmailDialog, ChangeEmailDialog.class.getSimpleName());
    }

    public void showNoPhotosDialog() {
        AlertDialogFragment dialog = createDialog(null,
                activity.getString(StringResources.fb_no_photos),
                DialogButton.POSITIVE);
        dialog.setPositiveText(activity.getString(StringResources.ok));
        // Pressing OK marks the profile as changed and posts a profile-changed event.
        dialog.setListener(new ProfileUpdateCallback(this));
        showFragment(dialog, null);
    }

    public void showSendPhotoDialog(Uri uri) {
        SendPhotoDialog chooseActionDialog = new SendPhotoDialog();
        // Not cancelable; the content Uri goes in the arguments under "key_content_uri", and the
        // "send_photo" tag blocks duplicates.
        chooseActionDialog.setCancelable(false);
        Bundle args = new Bundle();
        args.putParcelable("key_content_uri", uri);
        chooseActionDialog.setArguments(args);
        showFragment(chooseActionDialog, "send_photo");

    }

    public void showMaintenanceDialog() {
        AlertDialogFragment dialog = createDialog(null, activity.getString(StringResources.dialog_maintenance),
                DialogButton.POSITIVE);
        dialog.setPositiveText(activity.getString(StringResources.ok));
        // Pressing OK ends the process when an activity is set, and cancel is off, so this dialog
        // stays until the app exits.
        dialog.setListener(new ExitDialogListener(this));
        dialog.setCancelable(false);
        showFragment(dialog, "LocationError");
    }

    public void showRemarketingDialog(RemarketingPlacement placement,
                                      String packagesType,
                                      boolean cancelable) {

        // Both conditions must hold: the remarketing manager allows this placement and no dialog
        // is registered under the shared remarketing tag.
        if (application.getRemarketingManager().canShowBanner(placement)
                && activity.getSupportFragmentManager().findFragmentByTag("REMARKETING_DIALOG") == null) {
            BannerDialog remarketingDialog = new BannerDialog();
            remarketingDialog.setPlacement(placement);
            showRemarketingFragment(remarketingDialog, cancelable);
        }
    }

    /**
     * Unlike showRemarketingDialog, this skips the remarketing manager's placement check and
     * always passes false for cancelable.
     */
    public void showRemarketingBanner(RemarketingBanner banner) {

        if (activity.getSupportFragmentManager().findFragmentByTag("REMARKETING_DIALOG") == null) {
            BannerDialog remarketingDialog = new BannerDialog();
            remarketingDialog.setBanner(banner);
            showRemarketingFragment(remarketingDialog, false);
        }
    }

    /**
     * Shown through the dialog's own show() under the shared tag instead of showFragment, so the
     * duplicate check is the one each caller does first. Closeability is set right after show().
     */
    private void showRemarketingFragment(BannerDialog remarketingDialog, boolean cancelable) {
        remarketingDialog.show(activity.getSupportFragmentManager(), "REMARKETING_DIALOG");
        remarketingDialog.setCloseable(cancelable);
    }

    public void showGroupChatBanner() {
        GroupChatBannerDialog dialog = new GroupChatBannerDialog();
        showFragment(dialog, "group_chat_banner");
    }

    /**
     * Any of the three values may be null; callers pass a null title for message-only dialogs.
     */
    protected AlertDialogFragment createDialog(String title, String message, DialogButton... buttons) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setButtons(buttons);
        dialog.setMessage(message);
        dialog.setTitle(title);
        return dialog;
    }

    public void showChangeScreennameDialog() {
        ChangeScreennameDialog changeScreennameDialog = new ChangeScreennameDialog();
        showFragment(changeScreennameDialog, "change_screenname");
    }

    public final void showPropertiesDialog(Profile self, ArrayList<Property> properties, String preselectedPropertyName) {
        PropertiesDialog propertiesDialog = new PropertiesDialog(self, properties, preselectedPropertyName);
        // The tag is the dialog's class name, so only one properties dialog can be open at a time.
        showFragment(propertiesDialog, propertiesDialog.getClass().getSimpleName());
    }

    public void showSimpleDialog() {
        EditDescriptionDialog dialog = new EditDescriptionDialog();
        showFragment(dialog, null);
    }

    public void showDefaultDialog() {
        EditProfessionDialog dialog = new EditProfessionDialog();
        showFragment(dialog, null);
    }

    public boolean isDialogShown(String tag) {
        // True when any fragment, dialog or not, is registered under the tag.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    public void showUpdateAppDialog() {
        // The negative button is listed before the positive one.
        AlertDialogFragment dialog = createDialog(null,
                application.getString(StringResources.update_app_motivation),
                DialogButton.NEGATIVE, DialogButton.POSITIVE);
        // The listener is given the dialog itself so each button can dismiss it.
        dialog.setListener(new ConfirmDialogListener(this, dialog));
        dialog.setCancelable(false);
        showFragment(dialog, null);
    }

    public void showOptionsDialog(GenderSelectionListener listener) {
        GenderSelectionDialog dialog = GenderSelectionDialog.newInstance();
        dialog.setListener(listener);
        // Not cancelable, so the user has to make a choice in the dialog.
        dialog.setCancelable(false);
        showFragment(dialog, null);
    }

    public void showFacebookPermissionDialog(DialogListener listener) {
        // The fixed tag keeps a second permission request from stacking on the first.
        showDialogWithButtons("facebook_permissions_request", listener, null,
                application.getString(StringResources.facebook_auth_permission_declined),
                DialogButton.NEGATIVE, DialogButton.POSITIVE);
    }

    public void showInfoDialog() {
        UploadPhotoDialog dialog = new UploadPhotoDialog();
        // Shown through the application's UI helper rather than this class's showFragment, so the
        // checks there do not apply.
        application.getUiHelper().showFragment(dialog, UploadPhotoDialog.class.getSimpleName());
    }

    public void showSafeModeDialog() {
        Resources resources = application.getResources();
        String message = resources.getString(StringResources.private_chat_turn_on_safe_mode);
        // Positive calls enableSafeMode on the fragment mediator; negative posts a BackStackEvent.
        showDialogWithButtons(null, new ChatSafeModeListener(this), null, message, DialogButton.POSITIVE, DialogButton.NEGATIVE);
    }

    public void showDownloadingDialog() {
        // Calls showOrReuseProgressDialog directly, so unlike showProgressDialog it does not set
        // the dialog's cancelable flag.
        showOrReuseProgressDialog("app_is_downloading_from_server", application.getString(StringResources.dialog_app_is_downloading));
    }

    public void dismissDownloadingDialog() {
        dismissProgressDialog("app_is_downloading_from_server");
    }

    public void showLocationPermissionDialog(DialogListener positiveButtonListener) {
        // Only a positive button; the given listener receives every callback from this dialog.
        showDialogWithButtons(null, positiveButtonListener, null,
                application.getResources().getString(StringResources.dialog_ask_location_permission),
                DialogButton.POSITIVE);
    }

    public void showBlockedPermissionsDialog(String blockedPermissions) {
        String title = application.getString(StringResources.dialog_ask_user_blocked_permissions_title);
        // The list of blocked permissions is appended on its own line after the explanation.
        String message = application.getString(StringResources.dialog_ask_user_blocked_permissions) + "\n" + blockedPermissions;
        AlertDialogFragment dlg = createDialog(title, message, DialogButton.POSITIVE, DialogButton.NEGATIVE);

        BlockedPermissionsListener listener = new BlockedPermissionsListener(this);

        dlg.setPositiveText(activity.getString(StringResources.ok));
        dlg.setListener(listener);
        // The negative button is labelled with the settings text, and BlockedPermissionsListener
        // decides what each button does.
        dlg.setNegativeText(application.getString(StringResources.side_navigation_settings));

        showFragment(dlg, null);
    }

    public void showNoticeDialog() {
        NoticeDialog dialog = new NoticeDialog();
        showFragment(dialog, null);
    }

    public void showUploadPhotoDialog() {
        AlertDialogFragment dialog =
                createDialog(null,
                        application.getString(StringResources.photo_motivation_upload_photo),
                        DialogButton.NEGATIVE, DialogButton.POSITIVE);

        // The listener gets the dialog so that pressing negative can dismiss it.
        dialog.setListener(new PhotoMotivationListener(this, dialog));

        showFragment(dialog, null);
    }

    public void showPhotoNotApprovedDialog() {
        String message = application.getString(StringResources.photo_motivation_photo_not_approved);
        // A fresh SimpleDialogCallback is passed instead of a null listener.
        showConfirmDialog(null, new SimpleDialogCallback(), message);
    }

    public void showProfilePhotoDialog(Profile profile, int lastSelectedItemPosition) {
        ProfilePhotoDialog dialog = new ProfilePhotoDialog();
        Bundle args = new Bundle();
        // The profile is stored under its class name, and the last selected position under its own
        // key, for the dialog to read.
        args.putParcelable(Profile.class.getName(), profile);
        args.putInt("last_selected_item_position", lastSelectedItemPosition);
        dialog.setArguments(args);

        showFragment(dialog, ProfilePhotoDialog.class.getSimpleName());
    }

    public void showSimpleFragmentDialog() {
        AntiScamDialog dialog = new AntiScamDialog();
        showFragment(dialog, null);
    }

    public void showRetryDialog(DialogListener listener) {
        AlertDialogFragment dialog =
                createDialog(null, application.getString(StringResources.error_occurred_try_again),
                        DialogButton.POSITIVE, DialogButton.NEGATIVE);
        dialog.setListener(listener);
        dialog.setCancelable(false);
        // Positive is relabelled "try again" and cancel is off, so the listener always gets one of
        // the two button callbacks.
        dialog.setPositiveText(application.getString(StringResources.try_again));
        showFragment(dialog, null);
    }

    public void showDeactivateAccountDialog(DialogListener listener) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setButtons(DialogButton.POSITIVE, DialogButton.NEGATIVE);
        dialog.setMessage(application.getString(StringResources.deactivate_account_warning));
        dialog.setNegativeText(application.getString(StringResources.dialog_button_negative));
        dialog.setPositiveText(application.getString(StringResources.yes));
        dialog.setListener(listener);
        // The fixed tag stops a second warning while one is open.
        showFragment(dialog, "deactivate_account_warning_dialog");
    }

    public void showDeactivateReminderDialog(DialogListener listener) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setButtons(DialogButton.POSITIVE, DialogButton.NEGATIVE);

        // Paying users see the reminder filled with the payment phone and public id, with the
        // prompt as title; others get the prompt as the message and no title.
        boolean isPaid = application.getUserManager().getCurrentUser().isPaid();
        if (isPaid) {
            PaymentManager paymentManager = application.getPaymentManager();
            dialog.setMessage(String.format(application.getString(StringResources.deactivate_account_reminder),
                    paymentManager.getFormattedPhone(),
                    paymentManager.getPublicId()));
            dialog.setTitle(application.getString(StringResources.deactivate_account_prompt));
        } else {
            dialog.setMessage(application.getString(StringResources.deactivate_account_prompt));
        }

        dialog.setListener(listener);
        dialog.setNegativeText(application.getString(StringResources.no));
        dialog.setPositiveText(application.getString(StringResources.yes));
        showFragment(dialog, "deactivate_account_prompt_dialog");
    }

    public void showPleaseWaitDialog() {
        // Not cancelable, because showProgressDialog turns cancel off.
        showProgressDialog(progressDialogTag, application.getString(StringResources.dialog_please_wait_title));
    }

    public void dismissPleaseWaitDialog() {
        dismissProgressDialog(progressDialogTag);
    }

    /**
     * Tells a paying user how to cancel the repeating billing: call the payment phone number with
     * the public id.
     */
    public void showCancelSubscription() {
        PaymentManager paymentManager = application.getPaymentManager();
        showMessageDialog(application.getString(R.string.cancel_subscription_message,
                paymentManager.getFormattedPhone(), paymentManager.getPublicId()), null);
    }

    /**
     * The server sent the user to the registration funnel, which this app does not show.
     */
    public void showRedirectFunnel() {
        showErrorMessage(application.getString(R.string.redirect_funnel_message));
    }

    public void showErrorToast(String message) {
        Toast.makeText(application, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Makes a touch on anything in the view tree other than a text field hide the soft keyboard.
     */
    public void setupView(View view) {
        // Also ends the recursion if a child slot is empty.
        if (view == null) {
            return;
        }
        // Text fields get no listener, so touching them does not hide the keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    application.getFragmentMediator().hideKeyboard(activity);
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // scroll handling still run.
                    return false;
                }
            });
        }
        // Walks the whole tree depth-first, giving every non-text view below the root the same
        // listener.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setupView(group.getChildAt(i));
            }
        }
    }

    public void showPaymentDialog(String userId, PaymentVariantData data) {
        PaymentDialog picker = new PaymentDialog();

        Bundle args = new Bundle();
        args.putString("user_id", userId);
        // The user id and payment data go under "user_id" and "payment_data"; the class-name tag
        // keeps it to a single payment dialog.
        args.putParcelable("payment_data", data);

        picker.setArguments(args);
        showFragment(picker, PaymentDialog.class.getSimpleName());
    }
}
