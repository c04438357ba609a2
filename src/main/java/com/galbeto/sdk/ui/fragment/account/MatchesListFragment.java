/*
 * Displays the matches manager's users in a RecyclerView with an empty-state view and fills in
 * missing profiles. Each user whose profile is neither attached nor cached gets one profile
 * request, tracked in a set of pending ids. When a profile load for one of those ids succeeds, the
 * profile is attached and a list refresh is scheduled on the main thread 500 ms later. Listeners
 * on the auth and matches managers are active only between onStart and onStop, and onStop also
 * cancels a pending refresh.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.StringKeyEvent;
import com.galbeto.sdk.listeners.MatchesAdapterCallback;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.adapter.rv.MatchesListAdapter;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.util.DataLoadListener;
import com.galbeto.sdk.util.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

public class MatchesListFragment extends BaseFragment {

    private DataLoadListener<List<MatchesUser>> userObserver = new MatchesDataListener(this);

    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    /**
     * Non-null while a refresh is posted. scheduleListRefresh skips posting while it is set, and
     * onStop clears it.
     */
    Runnable refreshRunnable;
    private Handler handler;
    private View emptyView;

    /**
     * Ids with an outstanding profile request. The set prevents repeat requests and filters out
     * profile results this list did not ask for.
     */
    private Set<String> pendingUserIds = new HashSet<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Uses the main looper so refreshes run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    protected void setupRecyclerView() {
        this.recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);
        emptyView = getView().findViewById(android.R.id.empty);
        this.adapter = createAdapter();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        // Shows the users the manager already holds before any listener callback arrives.
        showMatches(getApp().getMatchesManager().getItems());

    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return layoutManager;
    }

    /**
     * Overrides must return an adapter that also implements MatchesAdapterCallback, because
     * showMatches casts to it.
     */
    protected RecyclerView.Adapter createAdapter() {
        return new MatchesListAdapter(getApp());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_matches_content, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupRecyclerView();
        getApp().getAnalyticsManager().trackPage(GATracking.Pages.LIKE_MATCHES);
        setupEmptyButton();
    }

    protected void setupEmptyButton() {
        Button button = (Button) getView().findViewById(ViewIds.empty_button);
        button.setOnClickListener(new EmptyButtonClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        getApp().getAuthManager().register(this);
        getApp().getMatchesManager().addListener(userObserver);
    }

    @Override
    public void onStop() {
        super.onStop();
        getApp().getAuthManager().unregister(this);
        getApp().getMatchesManager().removeListener(userObserver);
        handler.removeCallbacks(refreshRunnable);
        refreshRunnable = null;
    }

    public void showMatches(List<MatchesUser> users) {
        // Profiles are resolved before the users reach the adapter, so cached ones show
        // immediately.
        loadMissingProfiles(users);
        if (adapter != null) {
            ((MatchesAdapterCallback) adapter).setUsers(users);
        }
        // emptyView is assigned in setupRecyclerView, so this must not run before that.
        emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
        getEventBus().post(new StringKeyEvent());
    }

    private void loadMissingProfiles(List<MatchesUser> users) {
        for (MatchesUser user : users) {
            Profile profile = user.getProfile();
            // A profile counts as missing when it is absent or not yet initialised, and the user
            // manager's cache is checked before any request is made.
            if (profile == null || !profile.isInited()) {
                profile = getApp().getUserManager().getProfile(user.getId());
                if (profile != null && profile.isInited()) {
                    user.setProfile(profile);
                } else if (pendingUserIds.add(user.getId())) {
                    getApp().getAuthManager().requestProfile(user.getId(), "MatchesListItem");
                    Logger.log("MatchesListFragment", "User is not found in cache user=" + user.getId());
                }
            }
        }
    }

    public void onServerAction(ProfileAction action) {
        String id = action.getUserId();
        if (action.isSuccess()) {
            // Results for ids not in the set are ignored, such as profiles requested by other
            // screens.
            if (pendingUserIds.contains(id)) {
                MatchesUser user = getApp().getMatchesManager().findUserById(id);
                if (user != null) {
                    user.setProfile(getApp().getUserManager().getProfile(id));
                }
                pendingUserIds.remove(id);
                // Profiles that arrive within 500 ms of each other share one refresh, because a
                // runnable is posted only when none is pending.
                scheduleListRefresh();
            }
        }
    }

    private void scheduleListRefresh() {
        Logger.log(getTag(), "scheduleListRefresh()");
        if (refreshRunnable == null) {
            refreshRunnable = new ListRefreshRunnable(this);
            handler.postDelayed(refreshRunnable, 500);
        }
    }

}
