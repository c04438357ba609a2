package com.galbeto.sdk.ui.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import tn.network.core.models.data.profile.Profile;

/**
 * The own profile's property list, shown like another user's info. Nothing on this screen edits
 * the profile, so there are never changes to save.
 */
public class PropertiesFragment extends UserInfoFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (profile == null) {
            profile = getApp().getUserManager().getCurrentUser();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public boolean hasChanges() {
        return false;
    }

    public Profile getEditedProfile() {
        return profile;
    }
}
