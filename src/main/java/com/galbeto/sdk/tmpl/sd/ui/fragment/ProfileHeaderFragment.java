/*
 * Customizes another user's profile screen. Name and location binding are skipped, the toolbar
 * shows login, age and online status once a profile is loaded, and the background photo gets a 0.9
 * shadow alpha.
 */
package com.galbeto.sdk.tmpl.sd.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.module.profile.view.UserProfileFragment;
import com.galbeto.sdk.tmpl.ids.ViewIds;
import com.galbeto.sdk.tmpl.sd.ui.widget.ShadowProgressImageSwitcher;

public class ProfileHeaderFragment extends UserProfileFragment {
    @Override
    protected void bindName() {
    }

    @Override
    protected void bindLocation() {
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Without a profile the toolbar keeps whatever the base class set, because getLogin and
        // getAge need a non-null profile.
        if (profile != null) {
            TextView basicsField = (TextView) toolbar.findViewById(ViewIds.user_basics);
            ImageView onlineStatusField = (ImageView) toolbar.findViewById(ViewIds.status_online);
            String userBasics = profile.getLogin() + " " + profile.getAge();
            basicsField.setText(userBasics);
            onlineStatusField.setImageResource(getApp().getResourceManager().getStatusIcon(profile));
        }
    }

    @Override
    protected void initBackground() {
        super.initBackground();
        ShadowProgressImageSwitcher switcher = (ShadowProgressImageSwitcher) getView().findViewById(ViewIds.bg_photo);
        switcher.setShadowAlpha(0.9f);
    }
}
