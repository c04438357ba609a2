/*
 * Forwards loaded blocked-user lists to a BlackListFragment, replacing the profiles it shows.
 */
package com.galbeto.sdk.ui.fragment;

import java.util.List;

import com.galbeto.sdk.util.AsyncLoader;
import com.galbeto.sdk.util.DataLoadListener;

import tn.network.core.models.data.profile.Profile;

class BlackListDataListener implements DataLoadListener<List<Profile>> {
    final BlackListFragment fragment;

    BlackListDataListener(BlackListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(final AsyncLoader<List<Profile>> loader, final List<Profile> ascLogins, List<Profile> descLogins, List<Profile> newLogins) {
        // Only the first list, ascLogins, is shown; the other two lists are ignored.
        fragment.setProfiles(ascLogins);
    }
}
