/*
 * Lists the current user's blocked users, using ProfileListFragment's list and empty-view handling
 * with its own layout and page. The initial list is taken from userManager once the activity
 * exists. A listener registered at that point replaces the list whenever the blocked users load
 * again, and it is removed in onDestroy.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.util.DataLoadListener;

import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class BlackListFragment extends ProfileListFragment {
    private DataLoadListener<List<Profile>> blackListListener = new BlackListDataListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_black_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setProfiles needs the adapter that super.onActivityCreated has just created, so this
        // call must follow the super call.
        setProfiles(getApp().getUserManager().getBlockedUsers());
        getApp().getUserManager().addBlockedUsersListener(blackListListener);
    }

    @Override
    protected Pages getPage() {
        return Pages.SETTINGS_MY_BLACKLIST;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getApp().getUserManager().removeBlockedUsersListener(blackListListener);
    }
}
