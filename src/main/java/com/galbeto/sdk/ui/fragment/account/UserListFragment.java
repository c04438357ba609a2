/*
 * Collects the room's users from successful vCard RPC responses while the fragment is started and
 * lists their logins, filtered by the gender tab selected. The map of profiles is the single
 * source: applyFilter rebuilds the whole adapter from it each time, whether a response arrives or
 * GenderTabListener changes genderFilter. reloadData asks again for the ids already known, and
 * those answers come back through the same RPC handler and refresh the list.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.rpc.chatrooms.RoomVCardRequestAction;

/**
 * The chat room's side panel: the room's users, as their vCards arrive, with tabs for all users,
 * men and women.
 */
public class UserListFragment extends BaseFragment {

    /** Null shows everybody. */
    Gender genderFilter;
    /**
     * Keyed by profile id in first-arrival order; a repeated id replaces the profile in place
     * without moving it in the list.
     */
    private final Map<String, Profile> users = new LinkedHashMap<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_communications_users_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TabLayout tabs = (TabLayout) view.findViewById(ViewIds.navigation_tabs);
        tabs.addOnTabSelectedListener(new GenderTabListener(this, tabs.getTabAt(0), tabs.getTabAt(1)));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) view.findViewById(android.R.id.list)).setAdapter(adapter);
        // Run once the adapter exists, so users gathered before this view was created (for
        // example, after the view is recreated) show at once.
        applyFilter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so RPC results are handled only between start and
        // stop.
        getApp().getAuthManager().registerRpcActions(this);
    }

    @Override
    public void onStop() {
        getApp().getAuthManager().unregisterRpcActions(this);
        super.onStop();
    }

    private void onRPCAction(RoomVCardRequestAction action) {
        // A failed action or null data leaves the list as it is; an empty data list still
        // refreshes it with the current filter.
        if (action.isSuccess() && action.getResponse().getResult().getData() != null) {
            for (Profile profile : action.getResponse().getResult().getData()) {
                users.put(profile.getId(), profile);
            }
            applyFilter();
        }
    }

    /**
     * Asks again for the vCards of every user listed so far.
     */
    void reloadData() {
        getApp().getChatManager().requestVCards(new ArrayList<>(users.keySet()));
    }

    /**
     * Needs the adapter from onViewCreated, so it must not run before the view exists. Example:
     * with three users and a null filter, all three logins show; with a filter matching one user's
     * gender, only that login shows.
     */
    void applyFilter() {
        List<String> names = new ArrayList<>();
        for (Profile profile : users.values()) {
            if (genderFilter == null || genderFilter == profile.getGender()) {
                names.add(profile.getLogin());
            }
        }
        adapter.clear();
        adapter.addAll(names);
    }
}
