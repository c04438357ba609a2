/*
 * Holds the bound profile and passes it to a full-width photo section. A tap goes through
 * UserGridItemClickListener to handleClick, which calls openMatchProfile; subclasses can override
 * that to change what a tap opens.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.binding.ProfileBindable;

import tn.network.core.models.data.profile.Profile;

/**
 * A grid cell showing a user's photo; a tap opens the user's profile.
 */
public class UserGridItem extends FrameLayout implements ProfileBindable {

    protected DatingApplication app;
    protected UserPhotoSection photoSection;
    protected Profile profile;

    public UserGridItem(Context context) {
        super(context);
        app = (DatingApplication) context.getApplicationContext();
        // Null attributes, so the section gets only its constructors' defaults.
        photoSection = new UserPhotoSection(context, null);
        addView(photoSection, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new UserGridItemClickListener(this));
    }

    @Override
    public void bindProfile(Profile profile) {
        this.profile = profile;
        photoSection.setProfile(profile);
    }

    void handleClick() {
        openMatchProfile();
    }

    protected void openMatchProfile() {
        // Before the first bindProfile, profile is null, and null is what gets passed on.
        app.getFragmentMediator().showProfile(profile);
    }
}
