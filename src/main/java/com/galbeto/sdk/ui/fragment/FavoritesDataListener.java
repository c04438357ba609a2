/*
 * Forwards each favorites load to the fragment, passing the complete current list and ignoring the
 * added and removed deltas.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.util.AsyncLoader;
import com.galbeto.sdk.util.DataLoadListener;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

class FavoritesDataListener implements DataLoadListener<List<Profile>> {

    final FavoritesFragment fragment;

    FavoritesDataListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(AsyncLoader<List<Profile>> loader, List<Profile> data, List<Profile> addedData, List<Profile> removedData) {
        fragment.updateProfiles(data);
    }
}
