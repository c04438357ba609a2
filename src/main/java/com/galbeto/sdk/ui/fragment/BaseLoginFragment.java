/*
 * Runs the login screen: it swaps child screens (welcome, join, home, restore-password) in one
 * container and decides on each resume whether to open the main activity, restore a pending
 * session, or show the welcome screen. In onStart it registers with the event bus and the auth
 * manager and starts the presenter, and onStop undoes all three; the public onEvent and
 * onServerAction methods take the results those sources deliver. The loginInProgress flag links
 * checkLoginStatus to the ProfileAction reply that ends a check. Subclasses supply the layout and
 * the concrete child fragments through the abstract factory methods.
 */
package com.galbeto.sdk.ui.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.chatroom.view.LoginView;
import com.galbeto.sdk.events.BooleanFlagEvent;
import com.galbeto.sdk.events.NavigateEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.mvp.login.presenter.LoginPresenter;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.LoginData;
import com.galbeto.sdk.ui.fragment.account.AuthButtonsFragment;
import com.galbeto.sdk.ui.fragment.account.LoginBaseFragment;
import com.facebook.AccessToken;

import java.net.SocketException;
import java.net.UnknownHostException;

import tn.network.core.models.data.ServerResponse;
import tn.phoenix.api.actions.LoginAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.RegistrationAction;
import tn.phoenix.api.actions.ServerAction;

public abstract class BaseLoginFragment extends BaseFragment implements LoginView {

    private static final String TAG = BaseLoginFragment.class.getName();

    /**
     * Handed to the login animator's finish call in navigateAfterLogin when the animation is being
     * shown.
     */
    protected Animator.AnimatorListener animatorListener = new FragmentAnimationListener(this);
    public View loginView;
    /**
     * Guards checkLoginStatus against re-entry. It is set before the connection check and cleared
     * when a ProfileAction arrives, or at once when there is no connection or no user logged in.
     */
    protected boolean loginInProgress;
    private LoginPresenter presenter;

    /**
     * Posted 500 ms after a pending session is restored in handleNotLoggedIn, and removed in
     * onStop so it cannot fire after the fragment stops.
     */
    private Runnable delayedLoginRunnable = new DelayedLoadRunnable(this);
    private View gplusAuthView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance from the app's factory; onStart starts it and onStop
        // stops it.
        presenter = getApp().getPresenterFactory().createLoginPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onEvent(BooleanFlagEvent) toggles this view with no null check, so the layout must
        // contain this id.
        gplusAuthView = getView().findViewById(ViewIds.gplus_auth_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the welcome screen only when no child screen was restored and nobody is logged in;
        // otherwise the onResume login check decides what to show.
        if (getCurrentFragment() == null && !getApp().getAuthManager().isLoggedIn()) {
            showWelcomeFragment();
        }
    }

    protected void showWelcomeFragment() {
        showWelcome();
    }

    protected abstract int getLayoutId();

    public LoginPresenter getLoginPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-runs the login check; the loginInProgress guard keeps a check still
        // waiting for its ProfileAction from starting again.
        checkLoginStatus();
    }

    protected abstract RegistrationFragment createJoinFragment();

    protected void goToJoinNow() {
        onJoinNowClick();
    }

    @Override
    public void onStart() {
        super.onStart();
        getEventBus().register(this);
        getApp().getAuthManager().register(this);
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        getEventBus().unregister(this);
        getApp().getAuthManager().unregister(this);
        presenter.stop();
        // Cancels a delayed login still waiting from handleNotLoggedIn.
        getView().removeCallbacks(delayedLoginRunnable);
    }

    private void handleNotLoggedIn() {
        getEventBus().post(ProgressEvent.hideProgress(TAG));
        // The pending-login setting is consumed once: it is cleared right after the session
        // restore, so the next not-logged-in pass shows the welcome screen instead.
        if (getApp().getSettingsManager().hasPendingLogin()) {
            getApp().getAuthManager().restoreSession();
            getApp().getSettingsManager().setPendingLogin(false);
            getView().postDelayed(delayedLoginRunnable, 500);
        }
        else {
            showWelcomeFragment();
        }
    }

    protected abstract LoginBaseFragment createHomeFragment();

    public void onJoinNowClick() {
        showFragment(createJoinFragment(), RegistrationFragment.class.getSimpleName());
        getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.LOGIN_CLICK_JOINNOWBUTTON_OK);
    }

    protected void showWelcome() {
        showFragment(getWelcomeFragment(), AuthButtonsFragment.class.getSimpleName());
    }

    protected void showFragment(Fragment fragment, String fragmentTag) {
        Fragment prevFragment = getCurrentFragment();
        // No transaction is made when the requested screen has the same class as the current one
        // or the fragment is detached.
        if (shouldReplaceFragment(fragment)) {
            getMediator().hideKeyboard(getActivity());
            FragmentTransaction transaction = beginFragmentSwitch(prevFragment, fragment);
            transaction.replace(ViewIds.fragment_container, fragment, fragmentTag);
            // The welcome screen is the root of the back stack
            if (!(fragment instanceof AuthButtonsFragment)) {
                transaction.addToBackStack(fragmentTag);
            }
            // Allowing state loss lets the switch go through even when it comes after state was
            // saved, such as from the delayed runnable or a server reply, at the cost of the
            // change possibly not being restored.
            transaction.commitAllowingStateLoss();
        }
    }

    protected FragmentTransaction beginFragmentSwitch(Fragment from, Fragment to) {
        return applyFragmentSwitch(getChildFragmentManager().beginTransaction(), from, to);
    }

    protected FragmentTransaction applyFragmentSwitch(FragmentTransaction transaction, Fragment from, Fragment to) {
        // The same slide pair is used for entering, exiting and popping back.
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        // Either side can be null; from is null when the container is still empty.
        if (to != null) {
            transaction.show(to);
        }
        if (from != null) {
            transaction.hide(from);
        }
        return transaction;
    }

    protected boolean shouldReplaceFragment(Fragment fragment) {
        Fragment current = getCurrentFragment();
        // Example: if the current screen is an AuthButtonsFragment and another AuthButtonsFragment
        // is requested, the class check fails and nothing changes.
        return (current == null || !fragment.getClass().equals(current.getClass())) && isAdded();
    }

    /**
     * Sets the guard first, then checks the connection; with no connection it clears the guard at
     * once and shows the no-network dialog, whose callback goes to BackPressCallback.
     */
    final void checkLoginStatus() {
        if (!loginInProgress) {
            loginInProgress = true;
            if (getApp().getAuthManager().isConnected()) {
                verifyLogin();
            }
            else {
                loginInProgress = false;
                getUiNotifier().showNoNetworkDialog(new BackPressCallback(this));
            }
        }
    }

    private void verifyLogin() {
        if (getApp().getAuthManager().isLoggedIn()) {
            getEventBus().post(ProgressEvent.showEnabledProgress(TAG));
            // With the user loaded and Facebook authenticated, the main activity opens directly;
            // otherwise onLoadingFinished notifies the presenter and shows the animation. In both
            // cases loginInProgress stays set until a ProfileAction clears it.
            if (getApp().getAuthManager().isCurrentUserLoaded() && getApp().getFacebookManager().isAuthenticated()) {
                startMainActivity();
            }
            else {
                onLoadingFinished();
            }
        }
        else {
            // Cleared before handleNotLoggedIn so a later resume can check again.
            loginInProgress = false;
            handleNotLoggedIn();
        }
    }

    protected Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentById(ViewIds.fragment_container);
    }

    public void showLoginAnimation() {
        getView().findViewById(ViewIds.login_animation_container).setVisibility(View.VISIBLE);
        getApp().getLoginAnimator().start(getView());
    }

    public void onServerAction(ProfileAction action) {
        // Cleared even when the fragment is detached, so the next resume can run a new check.
        loginInProgress = false;
        if (isAdded()) {
            getEventBus().post(ProgressEvent.hideProgress(TAG));
            if (Boolean.valueOf(action.isAfterLogin()) && action.isSuccess()) {
                navigateAfterLogin();
            }
            else if (!action.isSuccess()) {
                if (action.isRedirectFunnel()) {
                    getEventBus().post(ProgressEvent.hideProgress(TAG));
                    handleRedirectFunnel();
                }
                else {
                    // The error dialog appears only when there is no Facebook access token and the
                    // failure is not a SocketException; the animation is hidden either way.
                    boolean isTransportError = action.getException() != null && action.getException() instanceof SocketException;
                    if (AccessToken.getCurrentAccessToken() == null && !isTransportError) {
                        handleLoginError(action);
                    }
                    hideLoginAnimation();
                }
            }
        }
    }

    protected void startMainActivity() {
        startActivity(createMainIntent());
    }

    protected Intent createMainIntent() {
        Intent mainIntent = new Intent(getApp(), getMediator().getMainActivityClass());
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return mainIntent;
    }

    protected void hideLoginAnimation() {
        getView().findViewById(ViewIds.login_animation_container).setVisibility(View.GONE);
    }

    protected void navigateAfterLogin() {
        // The animator's finish runs only if it is enabled and its container is currently visible;
        // otherwise the main activity opens at once.
        if (getApp().getLoginAnimator().isEnabled() && getView().findViewById(ViewIds.login_animation_container).getVisibility() == View.VISIBLE) {
            getApp().getLoginAnimator().finish(getView(), animatorListener);
        }
        else {
            startMainActivity();
        }
    }

    private void handleLoginError(ServerAction action) {
        boolean needsShowServerError = true;
        getEventBus().post(ProgressEvent.hideProgress(TAG));
        // UnknownHostException and SocketException get the no-network dialog with DelayedViewTask
        // as its callback instead of the server error dialog.
        if (action.getException() != null && (action.getException() instanceof UnknownHostException || action.getException() instanceof SocketException)) {
            needsShowServerError = false;
            getUiNotifier().showNoNetworkDialog(new DelayedViewTask(this));
        }

        if (needsShowServerError) {
            showServerError(action);
        }
    }

    private void finishLoginAnimation() {
        // Shows the animation container only when the animator is enabled, but always posts the
        // enabled progress event.
        if (getApp().getLoginAnimator().isEnabled()) {
            showLoginAnimation();
        }
        getApp().getEventBus().post(ProgressEvent.showEnabledProgress(TAG));
    }

    public void onEvent(BooleanFlagEvent event) {
        // A true flag shows progress and the Google+ auth view; false hides both.
        if (event.getFlag()) {
            getEventBus().post(ProgressEvent.showEnabledProgress(TAG));
            gplusAuthView.setVisibility(View.VISIBLE);
        }
        else {
            getEventBus().post(ProgressEvent.hideProgress(TAG));
            gplusAuthView.setVisibility(View.GONE);
        }
    }

    private void handleRedirectFunnel() {
        getEventBus().post(ProgressEvent.hideProgress(TAG));
        getUiNotifier().showRedirectFunnel();
    }

    private void showServerError(ServerAction action) {
        String message = null;

        // The exception's message overrides the server's first meta message, and the generic
        // string is used only when both are null; for example, a response with a meta message plus
        // a SocketException whose message is null ends up with the generic text.
        ServerResponse response = action.getResponse();
        if (response != null && response.getMeta() != null) {
            message = response.getMeta().getFirstMessage();
        }
        if (action.getException() != null) {
            message = action.getException().getMessage();
        }
        if (message == null) {
            message = getString(StringResources.error_occurred_try_again);
        }
        getEventBus().post(ProgressEvent.hideProgress(TAG));
        getUiNotifier().showMessageDialog(message, null);
    }

    /**
     * Only failures are handled here; a successful login is followed up through the ProfileAction
     * handler.
     */
    public void onServerAction(LoginAction action) {
        if (!action.isSuccess()) {
            handleLoginError(action);
        }
    }

    public void onServerAction(RegistrationAction action) {
        // A successful registration re-runs the login check only when Facebook is authenticated.
        if (action.isSuccess() && getApp().getFacebookManager().isAuthenticated()) {
            checkLoginStatus();
        }
    }

    public void showPasswordRestore() {
        showFragment(createPasswordFragment(), BaseRestorePasswordFragment.class.getSimpleName());
    }

    protected abstract BaseRestorePasswordFragment createPasswordFragment();

    /**
     * Returns false only for screens it doesn't recognise. When it returns true, the mediator has
     * been told the press was handled. A skippable RegistrationFragment consumes the press without
     * changing screens.
     */
    public boolean handleBackPress() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof LoginBaseFragment) {
            showWelcome();
        }
        else if (fragment instanceof RegistrationFragment) {
            if (!((RegistrationFragment) fragment).isSkippable()) {
                showWelcome();
            }
        }
        else if (fragment instanceof AuthButtonsFragment) {
            // Back on the welcome screen asks the mediator to exit.
            getMediator().exit();
        }
        else if (fragment instanceof TermsWebViewFragment) {
            // Back from the terms page returns to the join screen.
            onJoinNowClick();
        }
        else if (fragment instanceof BaseRestorePasswordFragment) {
            // Back from password restore shows the home screen built by createHomeFragment.
            onLoadingStarted();
        }
        else {
            return false;
        }

        getMediator().onBackPressHandled();
        return true;
    }

    protected boolean hasSavedCredentials() {
        LoginData data = getApp().getSettingsManager().getLoginData();
        // Requires a stored LoginData with both the email-or-phone and login values non-empty.
        return data != null && !TextUtils.isEmpty(data.getEmailOrPhone()) && !TextUtils.isEmpty(data.getLogin());
    }

    private Fragment getWelcomeFragment() {
        // Reuses the welcome screen already added under its tag before building a new one through
        // createDefaultFragment.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(AuthButtonsFragment.class.getSimpleName());
        return fragment == null ? createDefaultFragment() : fragment;
    }

    protected abstract Fragment createDefaultFragment();

    /**
     * Every NavigateEvent shows the home screen, whatever its contents.
     */
    public void onEvent(NavigateEvent event) {
        onLoadingStarted();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the Facebook manager after the default handling.
        getApp().getFacebookManager().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoadingStarted() {
        // The tag is the concrete subclass's simple name, so each home screen type gets its own
        // back-stack entry name.
        LoginBaseFragment fragment = createHomeFragment();
        showFragment(fragment, fragment.getClass().getSimpleName());
    }

    @Override
    public void onLoadingFinished() {
        // The presenter is told first, then the animation and progress are shown.
        presenter.onLoginFinished();
        finishLoginAnimation();
    }
}
