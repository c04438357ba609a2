/*
 * Click handler for a matches row that opens the user's profile and then marks the match as read.
 */
package com.galbeto.sdk.ui.widget.matches;

import android.view.View;

import tn.network.core.models.data.profile.Profile;

class MatchesListItemClickListener implements View.OnClickListener {

    final MatchesListItem item;

    MatchesListItemClickListener(MatchesListItem matchesListItem) {
        this.item = matchesListItem;
    }

    @Override
    public void onClick(View v) {
        // The profile comes from the user manager by id, not from the MatchesUser object that was
        // bound.
        Profile profile = item.app.getUserManager().getProfile(item.matchesUser.getId());
        item.app.getFragmentMediator().showProfile(profile);
        item.markReadAndOpen();
    }
}
