/*
 * A side-menu header that shows the current user's photo, login with age, and city with country.
 * It reads the user from the user manager when built and again on each SyncEvent. Click handling
 * for the root, the name and the photo is installed on attach. Event bus registration lasts from
 * attach to detach.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.SyncEvent;

import tn.network.core.models.data.profile.Profile;

public class LeftMenuHeader extends FrameLayout {

    DatingApplication app;

    private UserPhotoSection photoSection;
    private View headerRoot;
    private TextView nameView;
    private TextView locationView;

    /**
     * One listener instance shared by the root, name and photo views.
     */
    private OnClickListener clickListener = new LeftMenuHeaderClickListener(this);

    public LeftMenuHeader(Context context) {
        super(context);
        init();
    }


    public LeftMenuHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LeftMenuHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        inflate(getContext(), LayoutIds.left_menu_header, this);

        app = (DatingApplication) getContext().getApplicationContext();
        // locationView may be missing from the layout, so bindProfile checks it; the other views
        // are used as found.
        photoSection = (UserPhotoSection) findViewById(ViewIds.side_menu_header_user_photo);
        headerRoot = findViewById(ViewIds.header_root);
        nameView = (TextView) findViewById(ViewIds.side_menu_header_name);
        locationView  = (TextView) findViewById(ViewIds.side_menu_header_location);

        Profile profile = app.getUserManager().getCurrentUser();
        if(profile != null) {
            // With no current user the views keep their layout text.
            bindProfile(profile);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // While registered, onEvent(SyncEvent) rebinds the current user.
        app.getEventBus().register(this);

        headerRoot.setOnClickListener(clickListener);
        nameView.setOnClickListener(clickListener);
        photoSection.setOnClickListener(clickListener);
    }

    private void bindProfile(Profile p) {
        // Example: login L and age 27 give "L, 27"; String.format follows the default locale for
        // the digits.
        nameView.setText(String.format("%s, %d", p.getLogin(), p.getAge()));
        photoSection.setProfile(p);
        if(locationView != null) {
            // getGeo must return non-null here; a null city or country prints as "null".
            locationView.setText(String.format("%s, %s", p.getGeo().getCity(), p.getGeo().getCountry()));
        }

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        app.getEventBus().unregister(this);
    }

    public void onEvent(SyncEvent event) {
        // getCurrentProfile may return null here, as in init, so null is checked.
        Profile profile = app.getUserManager().getCurrentUser();
        if(profile != null) {
            bindProfile(profile);
        }
    }

}
