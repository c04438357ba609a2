/*
 * Shrinks the inherited photo section to a fixed square at the start of the row and puts the name
 * beside it. The inherited row tap is replaced with a chat listener, and the photo gets its own
 * listener.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import tn.network.core.models.data.profile.Profile;

/**
 * A favourites list row: the user's photo, which opens the profile, and the name; a tap on the row
 * opens a chat with the user.
 */
public class UserFavoriteListItem extends UserGridItem {

    Profile user;
    private final TextView nameView;

    public UserFavoriteListItem(Context context) {
        super(context);
        // 64 dp in pixels, truncated: 128 px at density 2.
        int photoSize = (int) (64 * getResources().getDisplayMetrics().density);
        photoSection.setLayoutParams(new LayoutParams(photoSize, photoSize, Gravity.CENTER_VERTICAL));
        photoSection.setOnClickListener(new UserFavoriteProfileClickListener(this));
        nameView = new TextView(context);
        LayoutParams nameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        // Leaves a quarter-photo gap after the photo: 128 + 32 = 160 px at density 2.
        nameParams.leftMargin = photoSize + photoSize / 4;
        addView(nameView, nameParams);
        setOnClickListener(new UserFavoriteClickListener(this));
    }

    @Override
    public void bindProfile(Profile profile) {
        super.bindProfile(profile);
        user = profile;
        // profile must not be null here, since getLogin is called on it.
        nameView.setText(profile.getLogin());
    }
}
