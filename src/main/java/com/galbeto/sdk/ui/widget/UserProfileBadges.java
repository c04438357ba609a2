/*
 * For each badge id, finds the view among its children and shows or removes it, skipping ids
 * missing from the layout. The profile must not be null; a null activity counts as not new.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.binding.ProfileBindable;

import tn.network.core.models.data.profile.Profile;

/** A row of badges for a profile: "new" for a new user and "video" when the user has videos. */
public class UserProfileBadges extends LinearLayout implements ProfileBindable {

    public UserProfileBadges(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindProfile(Profile profile) {
        boolean isNew = profile.getActivity() != null && profile.getActivity().isNew();
        show(ViewIds.user_badge_new_normal, isNew);
        show(ViewIds.user_badge_video_normal, profile.hasVideos());
    }

    private void show(int id, boolean visible) {
        View badge = findViewById(id);
        if (badge != null) {
            badge.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
