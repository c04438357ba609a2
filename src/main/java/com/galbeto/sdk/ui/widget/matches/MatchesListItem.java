/*
 * List row for one matches user, showing photo, login, location and, if configured, an online
 * status icon. The row click goes to MatchesListItemClickListener, which reads the app and the
 * bound user from this view, opens the profile and then calls markReadAndOpen. bind has to run
 * before any click, because the listener reads matchesUser.
 */
package com.galbeto.sdk.ui.widget.matches;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.UserPhotoSection;

import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.profile.Profile;

public class MatchesListItem extends FrameLayout {

    /**
     * Package-private, like matchesUser, so the click listener can reach them.
     */
    DatingApplication app;

    MatchesUser matchesUser;

    protected UserPhotoSection photoSection;
    private TextView locationView;
    private TextView screennameView;

    /**
     * Created during field initialization, before init attaches it to the row.
     */
    private View.OnClickListener clickListener = new MatchesListItemClickListener(this);

    private boolean showOnlineStatus;

    public MatchesListItem(Context context) {
        super(context);
        init();
    }

    protected void init() {
        app = (DatingApplication) getContext().getApplicationContext();
        inflate(getContext(), LayoutIds.list_item_matches, this);
        setOnClickListener(clickListener);

        photoSection = (UserPhotoSection) findViewById(ViewIds.user_photo_section);
        locationView = (TextView) findViewById(ViewIds.matches_location);
        screennameView = (TextView) findViewById(ViewIds.matches_screenname);

        // Read once from a boolean resource; bind reads it on every call.
        showOnlineStatus = getResources().getBoolean(BoolResources.Activities_Item_Name_OnlineStatus);
    }

    /**
     * A missing or not-yet-loaded profile only shows progress, and the screenname and location
     * keep whatever text they held before.
     */
    public void bind(MatchesUser matchesUser) {
        this.matchesUser = matchesUser;

        Profile profile = matchesUser.getProfile();
        // The placeholder is set before branching, so both paths use the matches progress
        // drawable.
        showAvatarPlaceholder(matchesUser);

        if (profile != null && profile.isInited()) {
            // The status icon is placed to the left of the name; the other three drawable slots
            // are cleared with 0.
            if(showOnlineStatus)
                screennameView.setCompoundDrawablesWithIntrinsicBounds(app.getResourceManager().getStatusIcon(profile), 0, 0, 0);

            String login = profile.getLogin();
            // An empty login leaves the previous screenname text in place.
            if (!TextUtils.isEmpty(login)) {
                screennameView.setText(login);
            }

            photoSection.setProfile(profile);
            locationView.setText(profile.getLocationString());
        } else {
            photoSection.showProgress();
        }
    }

    /**
     * Receives the user so subclasses can choose a drawable per user; here every user gets the
     * same resource.
     */
    protected void showAvatarPlaceholder(MatchesUser user) {
        photoSection.setProgressResource(DrawableResources.Matches_Avatar_Progress);
    }

    /**
     * Only updates read state, first through the matches manager and then on the local object; the
     * listener opens the profile before calling this.
     */
    protected void markReadAndOpen() {
        app.getMatchesManager().markAsReadAndRefresh(matchesUser);
        matchesUser.setUnread(false);
    }
}
