/*
 * Lets the user change their password through three fields. setupViews starts with the new and
 * retype fields and the button disabled. Typing a current password enables them, editing the new
 * or retype field clears the errors, and focusing the retype field checks the new password.
 * Submitting checks that the two new entries match before the auth manager sends the old and new
 * passwords. onServerAction reports the result, and the fragment is registered with the auth
 * manager between onStart and onStop.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.dialog.DialogListener;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.util.AppUtils;

import tn.phoenix.api.actions.UpdatePasswordAction;

public class ChangePasswordFragment extends BaseFragment {

	private static final String TAG = ChangePasswordFragment.class.getName();

	private TextInputLayout currentPasswordLayout;
    /**
     * Package-private so that the watcher and listener classes in this package can read the
     * layouts and the button.
     */
    TextInputLayout newPasswordLayout;
    TextInputLayout retypePasswordLayout;
    Button changeButton;

    /**
     * Created before any view exists; they act only when text changes, which happens after
     * setupViews has assigned the fields.
     */
    private TextWatcher currentPasswordWatcher = new CurrentPasswordWatcher(this);
    private TextWatcher newPasswordWatcher = new NewPasswordWatcher(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(LayoutIds.fragment_change_password, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setupViews();
	}

	@Override
	public void onStart() {

		super.onStart();
		getApp().getAuthManager().register(this);
	}

	@Override
	public void onStop() {

		super.onStop();
		getApp().getAuthManager().unregister(this);
	}

	/**
	 * Hides the progress shown by submitPasswordChange. On failure the message is chosen in this
	 * order: the exception message, the first server meta message, then the generic retry string.
	 */
	public void onServerAction(UpdatePasswordAction action) {

		getEventBus().post(ProgressEvent.hideProgress(TAG));

		if (action.isSuccess()) {
			AppUtils.showSnackbar(getView(), StringResources.settings_save_profile_success, -1);
		} else {
            if (action.getException() != null) {
                getApp().getUiHelper().showErrorMessage(action.getException().getMessage());
            } else {
                String message = action.getResponse().getMeta().getFirstMessage();
                if (message == null) {
                    message = getActivity().getString(StringResources.error_occurred_try_again);
                }
                getApp().getUiHelper().showErrorMessage(message);
            }
		}
	}

	/**
	 * Checks only the new-password field with AppUtils.isPasswordValid. On failure it sets an
	 * error built from the length-message format, filled with the minimum and maximum lengths, and
	 * returns false.
	 */
	final boolean validatePasswords() {
        boolean result = false;
        if (!AppUtils.isPasswordValid(getApp(), newPasswordLayout.getEditText().getText().toString())) {
            int minLength = AppUtils.getMinPasswordLength(getApp());
            int maxLength = AppUtils.getMaxPasswordLength(getApp());
            String messageBase = getApp().getString(StringResources.notification_password_length);
            String message = String.format(messageBase, minLength, maxLength);
            newPasswordLayout.setError(message);
        } else {
            result = true;
        }
        return result;
	}

	private void setupViews() {
        changeButton = (Button) getView().findViewById(ViewIds.change_password_btn);
        // The button starts disabled; CurrentPasswordWatcher and NewPasswordWatcher enable it as
        // text is typed.
        changeButton.setOnClickListener(new ChangePasswordClickListener(this));
        changeButton.setEnabled(false);

        currentPasswordLayout = (TextInputLayout) getView().findViewById(ViewIds.current_pass_layout);
        currentPasswordLayout.getEditText().addTextChangedListener(currentPasswordWatcher);
        currentPasswordLayout.setErrorEnabled(true);

        newPasswordLayout = (TextInputLayout) getView().findViewById(ViewIds.new_password_layout);
        newPasswordLayout.setErrorEnabled(true);
        newPasswordLayout.getEditText().addTextChangedListener(newPasswordWatcher);

        retypePasswordLayout = (TextInputLayout) getView().findViewById(ViewIds.retype_new_password_layout);
        retypePasswordLayout.setErrorEnabled(true);
        // One watcher serves both fields, so typing in either clears the errors on both.
        retypePasswordLayout.getEditText().addTextChangedListener(newPasswordWatcher);
        // Gaining focus on the retype field triggers the new-password check; editor actions go to
        // ChangePasswordEditorActionListener.
        retypePasswordLayout.getEditText().setOnFocusChangeListener(new RetypePasswordFocusListener(this));
        retypePasswordLayout.getEditText().setOnEditorActionListener(new ChangePasswordEditorActionListener(this));

        // Runs after every field is assigned. It locks the new and retype fields until a current
        // password is typed, while the current field stays enabled.
        setInputsEnabled(false);

	}

  final void submitPasswordChange() {

        getApp().getAnalyticsManager()
                .trackEvent(GATracking.Category.SETTINGS_PASSWORD, GATracking.Action.CLICK, GATracking.Label.OK);

        String password = getNewPassword();

        // A mismatch only sets an error on the retype field and sends nothing.
        if (!password.equals(getRetypeText())) {
            retypePasswordLayout.setError(getString(StringResources.settings_passwords_not_match));
        } else {
            String old_password = currentPasswordLayout.getEditText().getText().toString();
            getMediator().hideKeyboard(getActivity());
            // The keyboard is hidden and progress shown before the request; onServerAction hides
            // the progress.
            getEventBus().post(ProgressEvent.showEnabledProgress(TAG));
            getApp().getAuthManager().updatePassword(old_password, password);
        }


    }

	protected String getRetypeText() {

		return retypePasswordLayout.getEditText().getText().toString();
	}

	protected String getNewPassword() {

		return newPasswordLayout.getEditText().getText().toString();
	}

	/**
	 * Toggles the new and retype fields together; the current-password field is never disabled
	 * here.
	 */
	final void setInputsEnabled(boolean enabled) {
        newPasswordLayout.getEditText().setEnabled(enabled);
        retypePasswordLayout.getEditText().setEnabled(enabled);
    }
}
