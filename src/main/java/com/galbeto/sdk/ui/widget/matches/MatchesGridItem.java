/*
 * Grid cell for a matches user that binds the profile when loaded, otherwise shows progress, and
 * opens the profile on request.
 */
package com.galbeto.sdk.ui.widget.matches;

import android.content.Context;

import com.galbeto.sdk.ui.widget.UserGridItem;

import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.profile.Profile;

public class MatchesGridItem extends UserGridItem {

    private MatchesUser matchesUser;

    public MatchesGridItem(Context context) {
        super(context);
    }

    /**
     * Keeps the user for openMatchProfile; a missing or not-yet-loaded profile shows the inherited
     * progress state.
     */
    public void bind(MatchesUser matchesUser) {
        this.matchesUser = matchesUser;
        Profile profile = matchesUser.getProfile();

        if (profile != null && profile.isInited()) {
            bindProfile(profile);
        } else {
            photoSection.showProgress();
        }
    }

    @Override
    protected void openMatchProfile() {
        // The user is marked read through the manager and locally before the profile opens.
        app.getMatchesManager().markAsReadAndRefresh(matchesUser);
        matchesUser.setUnread(false);
        Profile profile = matchesUser.getProfile();
        app.getFragmentMediator().showProfile(profile);
    }

}
