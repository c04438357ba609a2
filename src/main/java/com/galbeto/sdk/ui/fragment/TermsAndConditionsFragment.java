/*
 * Main-screen fragment that hosts a TermsWebViewFragment in its child container and reports itself
 * as the terms-and-conditions page for tracking. Its own arguments are passed down unchanged, so
 * the section keys the web fragment reads must be set on this fragment.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;

public class TermsAndConditionsFragment extends BaseMainFragment {
    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_host;
    }

    @Override
    protected GATracking.Pages getPage() {
        return GATracking.Pages.TERMS_AND_CONDITIONS;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a configuration change the child fragment manager restores the earlier child, so a
        // new one is added only when the container is empty; otherwise two web fragments would
        // stack.
        if (getChildFragmentManager().findFragmentById(ViewIds.fragment_host) == null) {
            TermsWebViewFragment fragment = new TermsWebViewFragment();
            fragment.setArguments(getArguments());
            getChildFragmentManager().beginTransaction().add(ViewIds.fragment_host, fragment).commit();
        }
    }
}
