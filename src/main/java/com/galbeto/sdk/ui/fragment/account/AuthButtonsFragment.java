/*
 * Base fragment for a pair of entry buttons. Once the view exists, it applies the app's fonts and
 * style to it. Once the activity exists, it wires the email login and registration buttons to
 * listeners that pass each click to the enclosing login fragment.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;

public abstract class AuthButtonsFragment extends BaseFragment {


    protected View loginButton;
    protected View registerButton;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getApp().getFontManager().applyFonts(getView());
        getApp().getStyleManager().applyStyle(getView());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindButtons();
    }

    public void bindButtons() {
        // The parent fragment must be a BaseLoginFragment, or this cast throws. This runs from
        // onActivityCreated, after onViewCreated, so getView is already set.
        final BaseLoginFragment parent = (BaseLoginFragment) getParentFragment();
        loginButton = getView().findViewById(ViewIds.start_login_with_email);
        registerButton = getView().findViewById(ViewIds.start_reg_with_email);
        loginButton.setOnClickListener(new ShowLoginFormClickListener(this, parent));
        registerButton.setOnClickListener(new RegisterClickListener(this, parent));
    }

}
