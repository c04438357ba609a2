/*
 * Hosts the login, registration and password-recovery child screens behind a start-up animation.
 * showWelcome registers StartAnimationLayoutListener, which runs after the next layout. It hides
 * the form and logo, shows the animation container and posts startAnimationTask 1600 ms later.
 * That task calls handleNotLoggedIn, whose AnimatorSet AuthAnimatorListener completes, and
 * showLoginAnimation cancels the task if it is still pending. Child switches pass through
 * beginFragmentSwitch and applyFragmentSwitch, which choose slide animations from the fragments
 * involved and then show or hide them.
 */
package com.galbeto.sdk.module.auth.flow;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewTreeObserver;

import com.galbeto.sdk.AnimationResources;
import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;
import com.galbeto.sdk.ui.fragment.BaseRestorePasswordFragment;
import com.galbeto.sdk.ui.fragment.account.LoginBaseFragment;
import com.galbeto.sdk.util.AppUtils;
import com.galbeto.sdk.util.ConnectivityUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthFragment extends BaseLoginFragment {

    /**
     * Package-private so AuthAnimatorListener and StartAnimationLayoutListener can change its
     * visibility.
     */
    View animationContainer;
    private View startAnimateLogo;
    private View startAnimateBg;
    View authLogo;
    private View authRoot;
    View authBg;

    /**
     * Read once in onCreate from a boolean resource. It decides whether handleNotLoggedIn shrinks
     * the start logo onto authLogo or moves it off the top, and whether AuthAnimatorListener
     * reveals authLogo.
     */
    boolean topLogoVisible;

    /**
     * A single kept instance, so the listener can remove itself by reference after its first
     * callback.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new StartAnimationLayoutListener(this);

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_auth_bn;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topLogoVisible = getResources().getBoolean(BoolResources.AuthBn_TopLogo_Visible);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animationContainer = getView().findViewById(ViewIds.login_animation_container);
        authRoot = getView().findViewById(ViewIds.fragment_auth_root);
        startAnimateLogo = getView().findViewById(ViewIds.start_animate_logo);
        startAnimateBg = getView().findViewById(ViewIds.start_animate_bg);
        authLogo = getView().findViewById(ViewIds.auth_logo);
        // loginView is not declared here, so it is inherited. It is the view that
        // handleNotLoggedIn slides up from the bottom.
        loginView = getView().findViewById(ViewIds.fragment_container);
        authBg = getView().findViewById(ViewIds.bg_auth_bg);
        authRoot.setOnClickListener(new AuthRootClickListener(this));
    }

    @Override
    protected void showWelcome() {
        // The listener is registered before either branch, so the start animation is set up on the
        // next layout whichever screen is chosen.
        getView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // With saved credentials it makes the same onLoadingStarted call as the registration
        // screen's login button; otherwise it calls onJoinNowClick, as the login screen's back
        // button does.
        if(hasSavedCredentials()) {
            onLoadingStarted();
        }
        else {
            onJoinNowClick();
        }
    }

    @Override
    public void showLoginAnimation() {
        authLogo.setVisibility(View.INVISIBLE);
        // The logo is hidden and the pending task is dropped, so handleNotLoggedIn cannot start
        // after the login animation has taken over.
        getView().removeCallbacks(startAnimationTask);
        startAnimationTask = null;
        super.showLoginAnimation();
    }

    @Override
    protected void goToJoinNow() {
        // Do nothing
    }

    @Override
    public boolean handleBackPress() {
        if(getCurrentFragment() instanceof RegistrationFragment) {
            getMediator().goBack();
        }
        else if(getCurrentFragment() instanceof LoginBaseFragment) {
            onJoinNowClick();
        }
        else if(getCurrentFragment() instanceof BaseRestorePasswordFragment) {
            onLoadingStarted();
        }
        else {
            getApp().getFragmentMediator().goBack();
        }
        return true;
    }

    @Override
    protected FragmentTransaction beginFragmentSwitch(Fragment from, Fragment to) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // The switch is applied only while connected, and never for the very first switch into
        // registration. When offline, the transaction comes back empty.
        if(ConnectivityUtils.isConnected(getContext()) && (from != null || !(to instanceof RegistrationFragment))) {
            return applyFragmentSwitch(ft, from, to);
        }
        return ft;
    }

    @Override
    protected com.galbeto.sdk.ui.fragment.RegistrationFragment createJoinFragment() {
        return new RegistrationFragment();
    }

    @Override
    protected LoginBaseFragment createHomeFragment() {
        return new LoginFragment();
    }

    @Override
    protected BaseRestorePasswordFragment createPasswordFragment() {
        return new RetrievePasswordFragment();
    }

    @Override
    protected FragmentTransaction applyFragmentSwitch(FragmentTransaction transaction, Fragment from, Fragment to) {
        if(from instanceof RetrievePasswordFragment || (from instanceof LoginFragment && to instanceof RegistrationFragment)) {
            transaction.setCustomAnimations(AnimationResources.slide_in_right_bn, AnimationResources.slide_out_right);
        }
        else {
            transaction.setCustomAnimations(AnimationResources.slide_in_left, AnimationResources.slide_out_left_bn);
        }
        if(to != null) {
            transaction.show(to);
        }
        if(from != null) {
            transaction.hide(from);
        }
        return transaction;
    }

    /**
     * Posted by StartAnimationLayoutListener, then removed and set to null in showLoginAnimation.
     */
    Runnable startAnimationTask = new StartAnimationRunnable(this);

    // Moves the start logo to its place, fades out the start background and slides the form in
    final void handleNotLoggedIn() {
        // The window positions of both logos give the vertical distance the start logo has to
        // travel.
        int location[] = new int[2];
        int startLogoLocation[] = new int[2];
        authLogo.getLocationInWindow(location);
        startAnimateLogo.getLocationInWindow(startLogoLocation);
        List<Animator> animators = new ArrayList<>();
        float toY;
        if(topLogoVisible) {
            // Example with the default center pivot: a start logo 200 px tall at y=400 and
            // authLogo 100 px tall at y=100 give dh=100 and toY=100-400-50=-350. The top then sits
            // at 50, and scaling 200 to 100 about the center shows the logo at 100. The scale
            // comes from the widths, for example 150/300=0.5.
            int dh = startAnimateLogo.getHeight() - authLogo.getHeight();
            toY = location[1] - startLogoLocation[1] - dh / 2;
            float scale = (float) authLogo.getWidth() / startAnimateLogo.getWidth();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(startAnimateLogo, "scaleX", scale);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(startAnimateLogo, "scaleY", scale);
            animators.add(scaleX);
            animators.add(scaleY);
        }
        else {
            // The logo rises by its own top plus its height, so it ends fully above the window;
            // for example, top 400 and height 200 give -600.
            toY =  -startLogoLocation[1] - startAnimateLogo.getHeight();
        }
        ObjectAnimator moveLogo = ObjectAnimator.ofFloat(startAnimateLogo, "translationY", toY);
        ObjectAnimator fadeBg =  ObjectAnimator.ofFloat(startAnimateBg, "alpha", 1, 0);
        // The form starts one display height below and rises to its laid-out position.
        ObjectAnimator moveForm = ObjectAnimator.ofFloat(loginView, "translationY", AppUtils.getDisplayHeight(getApp()), 0);
        animators.add(moveLogo);
        animators.add(fadeBg);
        animators.add(moveForm);

        // All the animators run together for 750 ms, and the listener finishes the hand-over.
        AnimatorSet set = new AnimatorSet();
        set.setDuration(750);
        set.playTogether(animators);
        set.addListener(new AuthAnimatorListener(this));
        set.start();
    }

    @Override
    protected Fragment createDefaultFragment() {
        return null;
    }
}
