/*
 * Provides the shared sign-in screen, with subclasses supplying only the layout id. This class
 * binds the email input, password field, login button, optional forgot-password link, back button
 * and title. Views are wired in onActivityCreated, after onViewCreated has bound the parent login
 * fragment's presenter, and saved login data from settings prefills the inputs. Small listener
 * classes route clicks back into trackLabel, attemptLogin and the parent host. A login attempt
 * shows a blocking progress indicator and hands the data to the auth manager, which this fragment
 * is registered with only between onStart and onStop.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.LoginData;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;
import com.galbeto.sdk.ui.widget.EditTextWithClickableDrawables;
import com.galbeto.sdk.ui.widget.EdgeChangeListener;
import com.galbeto.sdk.ui.widget.logininput.EmailInputView;

import tn.phoenix.api.actions.LoginAction;

public abstract class LoginBaseFragment extends BaseFragment {

    protected static final String TAG = LoginBaseFragment.class.getName();


    protected BaseLoginFragment parentHost;
    protected EditText passwordInput;
    protected TextView forgotPasswordLink;
    protected EmailInputView loginInput;
    /**
     * Package-private so the password editor listener can trigger its click.
     */
    View loginButton;

    /**
     * Holds the last saved or last attempted login data; fillPassword reads its password.
     */
    private LoginData loginData;

    /**
     * Created once with the fragment and reused each time the views are bound.
     */
    private View.OnClickListener forgotListener = new RestorePasswordClickListener(this);
    private View.OnClickListener backListener = new BackClickListener(this);
    private View.OnClickListener loginListener = new LoginClickListener(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        getApp().getUiHelper().setupView(getView());
    }

    @Override
    public void onStart() {
        super.onStart();
        getApp().getAnalyticsManager().trackPage(GATracking.Pages.LOGIN);
        getApp().getAuthManager().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getApp().getAuthManager().unregister(this);
    }


    /**
     * The parent fragment must be a BaseLoginFragment, and its presenter is bound before
     * onActivityCreated initializes the views.
     */
    protected void initPresenter() {
        ((BaseLoginFragment) getParentFragment()).getLoginPresenter().bindView(getView());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();

        // Assigned after initViews, but it is only read from click callbacks, which fire later.
        parentHost = (BaseLoginFragment) getParentFragment();
        setDrawableClickListener(new TermsLinkListener(this));
    }

    protected abstract int getLayoutId();

    protected String getLoginInput() {
        return loginInput.getEmail();
    }

    protected String getPasswordText() {
        return passwordInput.getText().toString();
    }


    public void setDrawableClickListener(EdgeChangeListener listener){
        // With a plain EditText the listener is not installed, so taps on the icon do nothing.
        if (passwordInput instanceof EditTextWithClickableDrawables)
            ((EditTextWithClickableDrawables) passwordInput).setDrawableClickListener(listener);
    }

    public void initViews() {
        // Looked up in the whole activity's view hierarchy, not only in this fragment's view.
        loginInput= (EmailInputView) getActivity().findViewById(ViewIds.mail_phone_input);
        initPasswordField();
        loginButton = getView().findViewById(ViewIds.login_button_login);
        loginButton.setOnClickListener(loginListener);

        // May be null when nothing was saved; fillSavedLogin handles that case.
        loginData = getApp().getSettingsManager().getLoginData();
        fillSavedLogin(loginData);

        initForgotPasswordLink();
        initBackButton();
        initActionBarTitle();
    }

    protected View getPasswordField(){
        return passwordInput;
    }

    protected void initPasswordField() {
        passwordInput = (EditText) getView().findViewById(ViewIds.login_edit_password);
        // Puts the forgot-password icon in the end slot (the third of start, top, end, bottom);
        // taps on it reach the listener given to setDrawableClickListener.
        passwordInput.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableResources.ic_forgot_password_vector_wrapper, 0);
        passwordInput.setOnEditorActionListener(new PasswordEditorActionListener(this, passwordInput));
    }

    private void initActionBarTitle() {
        TextView titleView = (TextView) getView().findViewById(ViewIds.action_bar_title);
        if (titleView != null) {
            titleView.setText(StringResources.sign_in);
        }
    }

    // Takes the password from the stored login data, not from the argument.
    protected void fillPassword(String currentPass) {
        passwordInput.setText(loginData.getPassword());
    }

    protected void fillLogin(String login) {
        loginInput.setEmail(login);
        loginInput.focusEmail();
    }

    private void fillSavedLogin(LoginData loginData) {
        if (loginData != null){
            String emailOrPhone = loginData.getEmailOrPhone();
            // Prefers the saved email-or-phone and falls back to the plain login when it is empty;
            // for example, emailOrPhone "" with login "user1" fills "user1".
            fillLogin(TextUtils.isEmpty(emailOrPhone) ? loginData.getLogin() : emailOrPhone);
            fillPassword(loginData.getPassword());
        }else {
            // With nothing saved, only the focus is set.
            loginInput.focusEmail();
        }
    }

    protected void initForgotPasswordLink() {
        forgotPasswordLink = (TextView) getView().findViewById(ViewIds.login_forgot_password);
        if (forgotPasswordLink != null) {
            // A boolean resource decides per build whether the link is underlined.
            boolean push = getResources().getBoolean(BoolResources.Login_ForgotPassword_Underlined);
            if (push) {
                forgotPasswordLink.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
            forgotPasswordLink.setOnClickListener(getForgotPasswordListener());
        }
    }

    protected void initBackButton() {
        // The back button is optional in subclass layouts; when it is absent, no listener is set.
        View item = getView().findViewById(ViewIds.btn_reg_back);
        if (item != null) {
            item.setOnClickListener(backListener);
        }
    }

    protected View.OnClickListener getForgotPasswordListener() {
        return forgotListener;
    }

    void trackLabel(GATracking.Label label) {
        // Every login-screen click is logged under the LOGIN category with the CLICK action; only
        // the label varies.
        getApp().getAnalyticsManager().trackEvent(GATracking.Category.LOGIN, GATracking.Action.CLICK, label);
    }

    protected void attemptLogin(LoginData loginData) {
        if (loginData.isValid()) {
            // The progress is keyed by TAG, so onDetach can hide this same indicator.
            getEventBus().post(ProgressEvent.showDisabledProgress(TAG));
            // Only a non-empty login replaces the remembered data.
            if(!TextUtils.isEmpty(loginData.getLogin())){
                this.loginData = loginData;
            }
            getApp().getAuthManager().login(loginData);
        } else if (TextUtils.isEmpty(loginData.getLogin())) {
            loginInput.focusEmail();
            if(TextUtils.isEmpty(loginData.getPassword())){
                showErrorMessage(StringResources.error_login_pass_and_email_is_empty);
            }else {
                showRegisterError(StringResources.error_login_email_is_empty);
            }
        } else if (TextUtils.isEmpty(loginData.getPassword())) {
            // Goes through getPasswordField, so a subclass that overrides it gets focus on its own
            // field.
            getPasswordField().requestFocus();
            showLoginError(StringResources.error_profile_invalid_password_length);

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears any progress posted by attemptLogin, so it does not stay on screen after the
        // fragment leaves.
        getEventBus().post(ProgressEvent.hideProgress(TAG));
    }

    private void onServerAction(LoginAction loginAction) {
        if (!loginAction.isSuccess()){
            getEventBus().post(ProgressEvent.hideProgress(TAG));
        }
    }

    /**
     * This and showRegisterError are separate overridable hooks; here both end in
     * showErrorMessage, which resolves the string resource and shows it through the UI helper.
     */
    protected void showLoginError(int errorMessage) {
        showErrorMessage(errorMessage);
    }

    protected void showRegisterError(int stringId) {
        showErrorMessage(stringId);
    }

    protected void showErrorMessage(int errorMessage) {
        String message = getResources().getString(errorMessage);
        getApp().getUiHelper().showErrorMessage(message);
    }
}
