/*
 * Inflates the safe-mode layout and, once the view exists, moves its SafeModeLayout to the mode
 * stored in the current user's safe mode settings.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.ui.widget.SafeModeLayout;

import tn.network.core.models.data.SafeModeSettings;
import tn.network.core.models.data.profile.Profile;

/**
 * Settings > safe mode: the safe mode slider, set to the current user's mode.
 */
public class SafeModeFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_safe_mode, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SafeModeLayout safeMode = (SafeModeLayout) view.findViewById(ViewIds.safe_mode_layout);
        Profile user = getApp().getUserManager().getCurrentUser();
        // With no current user or no settings, the slider stays in whatever state the layout
        // starts in. Nothing is written back from this fragment.
        SafeModeSettings settings = user == null ? null : user.getSafeModeSettings();
        if (settings != null) {
            safeMode.setCurrentMode(settings.getSafeMode());
        }
    }
}
