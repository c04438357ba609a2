/*
 * Runs the registration form inside AuthFragment. bindViews adds the login button and the password
 * and birthday layouts. Transition animations focus the email input when they end. Validation and
 * server errors go on the field they concern, after getMinBirthdayMillis clears all three existing
 * errors.
 */
package com.galbeto.sdk.module.auth.flow;

import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.widget.logininput.LoginInputMaterial;

import tn.phoenix.api.actions.RegistrationAction;

public class RegistrationFragment extends com.galbeto.sdk.ui.fragment.RegistrationFragment {

    protected TextInputLayout passwordLayout;
    protected TextInputLayout birthdayLayout;
    private View loginButton;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_registration_bn;
    }

    @Override
    public void bindViews() {
        // The base bindViews runs first so its own views are bound before these are added.
        super.bindViews();
        loginButton = getView().findViewById(ViewIds.registration_button_login);
        loginButton.setOnClickListener(new RegistrationLoginClickListener(this));
        passwordLayout = (TextInputLayout) getView().findViewById(ViewIds.registration_password_layout);
        birthdayLayout = (TextInputLayout) getView().findViewById(ViewIds.registration_birthday_layout);
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // No animation resource for this transition means no animation and no focus listener.
        if(nextAnim == 0) {
            return null;
        }
        Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        anim.setAnimationListener(new RegistrationAnimationListener(this));
        return anim;
    }

    @Override
    protected void showError(String error, EditText field) {
        getMinBirthdayMillis();
        if(field != null) {
            textHelper.trimText(field);
        }
        if(field == null) {
            ((LoginInputMaterial)emailInput).showError(error);
        }
        else if (field.getId() == birthdayField.getId()) {
            birthdayLayout.setError(error);
        }
        else if(field.getId() == passwordField.getId()) {
            passwordLayout.setError(error);
        }
    }

    private void getMinBirthdayMillis() {
        passwordLayout.setError(null);
        birthdayLayout.setError(null);
        ((LoginInputMaterial)emailInput).showError((String) null);
    }
    /**
     * Errors are cleared first. For a failed action without an exception, the response's first
     * meta message is shown on the email input when it is not empty; success leaves all errors
     * cleared.
     */
    public void onServerAction(RegistrationAction action) {
        getMinBirthdayMillis();
        // A failure with an exception has no response; RegistrationManager reports it.
        if (!action.isSuccess() && action.getException() == null) {
            String error = action.getResponse().getMeta().getFirstMessage();
            if (!TextUtils.isEmpty(error)) {
                ((LoginInputMaterial)emailInput).showError(error);
            }
        }
    }
}
