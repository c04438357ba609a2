/*
 * Hosts the favorites list as a child fragment and keeps it fed with the user's favorite profiles.
 * When the activity is created it reuses or creates the child and pushes the current favorites
 * once. Between onStart and onStop it listens for favorites updates, which arrive through
 * FavoritesDataListener and take the same updateProfiles path.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.util.DataLoadListener;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class FavoritesFragment extends BaseMainFragment {

    protected Fragment fragment;

    private DataLoadListener<List<Profile>> listener = new FavoritesDataListener(this);

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_favorites;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looking up by tag first avoids adding a second child after recreation, when the manager
        // has already restored the old one.
        fragment = childFragmentManager.findFragmentByTag("FavoritesFragment");
        if (fragment == null) {
            fragment = getMediator().createFavoritesFragment();
            childFragmentManager.beginTransaction().replace(ViewIds.favorites_main_container, fragment, "FavoritesFragment").commit();
        }
        updateProfiles(getApp().getUserManager().getFavorites());
    }

    @Override
    public void onStart() {
        super.onStart();
        getApp().getUserManager().addFavoritesListener(listener);
    }

    @Override
    public void onStop() {
        super.onStop();
        getApp().getUserManager().removeFavoritesListener(listener);
    }

    /**
     * The child must implement ProfileListListener or the cast throws, and fragment must be set,
     * so this cannot run before onActivityCreated.
     */
    final void updateProfiles(List<Profile> profiles) {
        ((ProfileListListener) fragment).setProfiles(profiles);
    }

    @Override
    public String getAppName() {
        return getString(StringResources.navigation_favorites);
    }

    @Override
    protected GATracking.Pages getPage() {
        return GATracking.Pages.FRIENDS;
    }

    @Override
    public String getMenuItemKey() {
        return "FAVORITES";
    }
}
