/*
 * Handles the registration screen's login button. It logs two analytics events, a custom
 * registration event and a login/click/login-button event, then calls onLoadingStarted on the
 * parent fragment. The parent must be a BaseLoginFragment.
 */
package com.galbeto.sdk.module.auth.flow;

import android.view.View;

import com.galbeto.sdk.model.GATracking.Action;
import com.galbeto.sdk.model.GATracking.Category;
import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.GATracking.Label;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;

class RegistrationLoginClickListener implements View.OnClickListener {

    final RegistrationFragment registrationFragment;

    RegistrationLoginClickListener(RegistrationFragment registrationFragment) {
        this.registrationFragment = registrationFragment;
    }

    @Override
    public void onClick(View view) {
        registrationFragment.getApp().getAnalyticsManager().trackEvent(CustomEvent.REGISTRATION_CLICK_LOGINBTN_OK);
        registrationFragment.getApp().getAnalyticsManager().trackEvent(Category.LOGIN, Action.CLICK, Label.LOGIN_BUTTON);
        ((BaseLoginFragment)registrationFragment.getParentFragment()).onLoadingStarted();
    }
}
