/*
 * Customizes the user's own profile screen. The toolbar shows login, age and an online-status
 * icon, location is not bound, and the photo section gets a darker shadow. The empty view binds
 * the profile badges, and the options menu is replaced by a settings menu whose item opens
 * settings through the mediator.
 */
package com.galbeto.sdk.tmpl.sd.ui.fragment;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.module.profile.view.OwnProfileFragment;
import com.galbeto.sdk.tmpl.ids.MenuRes;
import com.galbeto.sdk.tmpl.ids.ViewIds;
import com.galbeto.sdk.ui.widget.SquareUserPhotoSection;
import com.galbeto.sdk.ui.widget.UserProfileBadges;

public class ProfileFragment extends OwnProfileFragment {
    /**
     * Left empty so the base class's location binding is skipped on this screen.
     */
    @Override
    protected void bindLocation() {
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        TextView basicsField = (TextView) toolbar.findViewById(ViewIds.user_basics);
        ImageView onlineStatusField = (ImageView) toolbar.findViewById(ViewIds.status_online);
        // A login of "user1" with age 30 gives "user1 30".
        String userBasics = profile.getLogin() + " " + profile.getAge();
        basicsField.setText(userBasics);
        onlineStatusField.setImageResource(getApp().getResourceManager().getStatusIcon(profile));
    }

    @Override
    protected void initEmptyView() {
        super.initEmptyView();
        setupUploadButtons();
    }

    @Override
    protected void bindPhotoSection() {
        super.bindPhotoSection();

        SquareUserPhotoSection photoSection = (SquareUserPhotoSection) getView().findViewById(ViewIds.bg_photo);

        photoSection.setShadowAlpha(0.9f);
    }

    private void setupUploadButtons() {
        UserProfileBadges photosPagerFooter = (UserProfileBadges) getView().findViewById(ViewIds.user_badges);
        photosPagerFooter.bindProfile(profile);

    }

    @Override
    protected void populateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.populateOptionsMenu(menu, menuInflater);
        // Cleared after super, so any items the base class added are dropped and only the settings
        // menu remains.
        menu.clear();
        menuInflater.inflate(MenuRes.menu_settings, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.action_settings) {
            getMediator().showSettings();
        }
        // super still runs for the settings item, so its return value decides whether the
        // selection counts as handled.
        return super.onOptionsItemSelected(item);
    }
}
