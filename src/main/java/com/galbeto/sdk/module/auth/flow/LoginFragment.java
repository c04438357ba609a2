/*
 * Runs the login form inside AuthFragment. It binds the back button and the email/phone and
 * password inputs. It attaches LoginAnimationListener to each transition animation, so the email
 * field gets focus once the slide ends. Each error method first clears both inputs through
 * initActionBarTitle, so only the newest error is shown, on the field it concerns.
 */
package com.galbeto.sdk.module.auth.flow;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.ui.fragment.account.LoginBaseFragment;
import com.galbeto.sdk.ui.widget.logininput.EmailInputView;
import com.galbeto.sdk.ui.widget.logininput.LoginInputMaterial;

import tn.phoenix.api.actions.LoginAction;

public class LoginFragment extends LoginBaseFragment {

    private View backButton;
    EmailInputView mailPhoneInput;
    private TextInputLayout passwordLayout;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_login_bn;
    }

    @Override
    public void initViews() {
        super.initViews();
        backButton = getView().findViewById(ViewIds.btn_reg_back);
        backButton.setOnClickListener(new LoginBackClickListener(this));
        // Both inputs are looked up across the whole activity view tree rather than only this
        // fragment's view.
        mailPhoneInput = (EmailInputView) getActivity().findViewById(ViewIds.mail_phone_input);
        passwordLayout = (TextInputLayout) getActivity().findViewById(ViewIds.login_edit_password_layout);
    }


    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // 0 means no animation resource was given for this transition; returning null attaches no
        // focus listener.
        if(nextAnim == 0) {
            return null;
        }
        Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        anim.setAnimationListener(new LoginAnimationListener(this));
        return anim;
    }

    private void initActionBarTitle() {
        passwordLayout.setError(null);
        ((LoginInputMaterial)mailPhoneInput).showError((String) null);
    }


    @Override
    protected void showLoginError(int stringId) {
        initActionBarTitle();
        String errorMessage = getResources().getString(stringId);
        passwordLayout.setError(errorMessage);
    }

    @Override
    protected void showRegisterError(int stringId) {
        initActionBarTitle();
        String errorMessage = getResources().getString(stringId);
        ((LoginInputMaterial)mailPhoneInput).showError(errorMessage);
    }

    @Override
    protected void showErrorMessage(int stringId) {
        initActionBarTitle();
        String emailError = getResources().getString(StringResources.error_login_email_is_empty);
        String passwordError = getResources().getString(StringResources.error_profile_invalid_password_length);
        passwordLayout.setError(passwordError);
        ((LoginInputMaterial)mailPhoneInput).showError(emailError);
    }

    /**
     * Errors are cleared either way, and only a failed action hides the progress indicator tagged
     * with this fragment's TAG.
     */
    private void onServerAction(LoginAction action) {
        initActionBarTitle();
        if (!action.isSuccess()) {
            getEventBus().post(ProgressEvent.hideProgress(TAG));
        }
    }
}
