/*
 * Lists notification items from the notification manager in a RecyclerView and offers a mark mode
 * for selecting several items. The item list and the checked-index list are created once, handed
 * to the adapter factory, and changed in place; sync events and the delayed reload after another
 * user's profile loads refill them. The selection mode and checked indexes are saved to the
 * instance-state bundle and replayed when the view is recreated. Listeners on the notification,
 * wink and auth managers follow the lifecycle phases, and on destroy all loaded visitor, wink and
 * photo-request items are marked read in bulk.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.events.SyncEvent;
import com.galbeto.sdk.model.AskForActivity;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.model.Visitor;
import com.galbeto.sdk.model.Wink;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.adapter.NotificationAdapter;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.util.DataLoadListener;

import java.util.ArrayList;
import java.util.List;

import tn.phoenix.api.actions.ProfileAction;

public class NotificationListFragment extends BaseFragment {

    protected NotificationAdapter adapter;
    protected List<NotificationData> items;
    /**
     * In this class it is the same object as items, because loadItems returns it and reloads clear
     * and refill it rather than replace it.
     */
    protected List<NotificationData> cachedItems;

    protected DataLoadListener<List<NotificationData>> itemsObserver;
    DataLoadListener<List<Visitor>> visitorsObserver;
    protected BaseActivity activity;
    private DataLoadListener<List<Wink>> winksObserver;
    /**
     * Positions checked in mark mode; an ArrayList because the bundle stores it as an integer
     * array list.
     */
    protected ArrayList<Integer> checkedIndexes;
    /**
     * Delay in milliseconds between a profile result and the reload.
     */
    private final int refreshDelay = 200;
    /**
     * Set when a reload is posted, so later profile results post no more; reset in onStop.
     */
    boolean refreshScheduled;
    private Runnable refreshRunnable;
    private RecyclerView.AdapterDataObserver adapterObserver;
    private SelectionMode mode;

    protected AdapterView.OnItemLongClickListener longClickListener;
    protected AdapterView.OnItemClickListener clickListener;
    RecyclerView recyclerView;
    View emptyView;

    /**
     * Listeners and observers are built in the constructor, so they exist before any lifecycle
     * callback uses them.
     */
    public NotificationListFragment(){
        checkedIndexes = new ArrayList<>();
        mode = SelectionMode.NORMAL;
        cachedItems = new ArrayList<>();
        itemsObserver = new ItemsLoadListener(this);
        visitorsObserver = new VisitorsLoadListener(this);
        winksObserver = new WinksLoadListener(this);
        refreshRunnable = new ReloadRunnable(this);
        longClickListener = new ItemLongClickListener(this);
        clickListener = new NotificationItemClickListener(this);

        adapterObserver = new EmptyViewObserver(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, because mark mode starts its support action mode.
        activity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emptyView = getView().findViewById(android.R.id.empty);
        setupRecyclerView();
        // Runs after setupRecyclerView because restoring mark mode goes through the adapter.
        restoreState(savedInstanceState);

    }

    protected int getLayoutId() {
        return LayoutIds.fragment_activities_list;
    }

    protected void setupRecyclerView() {
        recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        items = loadItems();
        adapter = createAdapter();
        adapter.registerAdapterDataObserver(adapterObserver);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(clickListener);
        adapter.setOnItemLongClickListener(longClickListener);
        notifyAdapterChanged();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The mode is saved by its enum ordinal and restored with values()[ordinal].
        outState.putInt("current_state", mode.ordinal());
        outState.putIntegerArrayList("checked_items_indexes", checkedIndexes);
        super.onSaveInstanceState(outState);
    }

    protected List<NotificationData> loadItems() {
        reloadCachedItems();
        return cachedItems;
    }

    /**
     * The field is always updated, but the adapter is updated only once the view, and so the
     * adapter, exists.
     */
    public void setMode(SelectionMode mode) {
        this.mode = mode;
        if (getView() != null) {
            adapter.setSelectionMode(mode);
            notifyAdapterChanged();
        }
    }

    protected NotificationAdapter createAdapter() {
        return getApp().getAdapterFactory().newNotificationAdapter(cachedItems, checkedIndexes);
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyAdapterChanged();
        getApp().getWinkManager().addListener(winksObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        getApp().getWinkManager().removeListener(winksObserver);
    }

    @Override
    public void onStart() {
        super.onStart();
        getApp().getNotificationManager().addListener(itemsObserver);
        getApp().getAuthManager().register(this);
        getApp().getAnalyticsManager().trackPage(GATracking.Pages.ACTIVITIES_ALL);
    }

    @Override
    public void onStop() {
        super.onStop();
        getApp().getNotificationManager().removeListener(itemsObserver);
        getApp().getAuthManager().unregister(this);

        // Clearing the flag lets the first profile result after a restart schedule a reload again.
        refreshScheduled = false;
        getView().removeCallbacks(null);
    }

    protected void reloadCachedItems(){
        cachedItems.clear();
        cachedItems.addAll(getApp().getNotificationManager().getNotifications());
    }

    public void onServerAction(ProfileAction action) {
        // Only successful results for other users' profiles trigger a reload, and results that
        // arrive while one is scheduled are dropped; for example, ten results within 200 ms lead
        // to one reload.
        if (action.isSuccess() && !action.isOwnProfileRequest() && !refreshScheduled) {
            getView().postDelayed(refreshRunnable, refreshDelay);
            refreshScheduled = true;
        }
    }

    public void notifyAdapterChanged(){
        if (getView() != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void restoreState(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("current_state")) {
                int modeIndex = bundle.getInt("current_state");
                mode = SelectionMode.values()[modeIndex];
            }
            if (bundle.containsKey("checked_items_indexes")) {
                List<Integer> indexes = bundle.getIntegerArrayList("checked_items_indexes");
                // Saved selections are replayed only in mark mode. The first saved index starts
                // mark mode, then each remaining index goes through the adapter's item-click
                // dispatch with a null view and id 0; for example, saved [2, 5] checks 2 and then
                // clicks 5.
                if (mode == SelectionMode.MARK && indexes.size() > 0) {
                    startMarkMode(indexes.get(0));
                    indexes.remove(0);
                    for (Integer index : indexes) {
                        adapter.dispatchItemClick(null, index, 0L);
                    }
                }
            }
        }
    }

    public void onEvent(SyncEvent event){
        cachedItems.clear();
        cachedItems.addAll(getApp().getNotificationManager().getNotifications());
        notifyAdapterChanged();
    }

    public SelectionMode getMode() {
        // Reads the adapter's mode rather than the mode field, so the adapter must already exist.
        return adapter.getSelectionMode();
    }

    protected void startMarkMode(int position) {
        // Acts only from NORMAL, so a repeat call while already marking does nothing.
        if (getMode() == SelectionMode.NORMAL) {
            setMode(SelectionMode.MARK);
            // Old selections are cleared before the given position becomes the first checked one.
            clearCheckedItems();
            notifyAdapterChanged();
            toggleChecked(position);
            activity.startSupportActionMode(new ActionModeCallbackImpl(this));
        }
    }

    protected int toAdapterPosition(int position) {
        // Returns the position unchanged; protected so subclasses can map it.
        return position;
    }

    protected void handleItemClick(NotificationData item) {
        // Each type is marked read through its own manager. Types not listed skip the switch but
        // are still flagged read locally below.
        switch (item.getType()) {
            case VISITOR:
                getApp().getVisitorsManager().markAsRead((Visitor) item.getData());
                break;
            case WINK:
                Wink wink = (Wink) item.getData();
                getApp().getWinkManager().markAsRead(wink);
                break;
            case ASK_FOR_PHOTO:
            case ASK_FOR_PHOTO_UPLOADED:
                AskForActivity askForActivity = (AskForActivity) item.getData();
                getApp().getAskForManager().markAsRead(askForActivity);
                break;
        }
        item.setUnread(false);
    }

    public void toggleChecked(int position) {
        if (getView() != null && adapter != null && getMode() == SelectionMode.MARK) {
            if (checkedIndexes.contains(position)) {
                // The cast to Integer calls remove(Object), which drops the value; remove(int)
                // would drop by index, so position 3 would delete the fourth entry.
                checkedIndexes.remove((Integer) position);
            } else {
                checkedIndexes.add(position);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Bulk mark-read happens when the fragment is destroyed, not when it stops or pauses.
        markItemsRead();
        super.onDestroy();
    }

    private void markItemsRead() {
        if (items != null) {
            // Items are grouped by type so each manager gets one bulk call. Both ask-for-photo
            // types go to the requests list, other types are skipped, and all three calls run even
            // when the lists are empty.
            List<Wink> winks = new ArrayList<Wink>();
            List<Visitor> visitors = new ArrayList<Visitor>();
            List<AskForActivity> requests = new ArrayList<>();
            for (NotificationData item : items) {
                switch (item.getType()) {
                    case VISITOR:
                        visitors.add((Visitor) item.getData());
                        break;
                    case WINK:
                        winks.add((Wink) item.getData());
                        break;
                    case ASK_FOR_PHOTO:
                    case ASK_FOR_PHOTO_UPLOADED:
                        requests.add((AskForActivity) item.getData());
                }
            }
            getApp().getWinkManager().markAllAsRead(winks);
            getApp().getVisitorsManager().markAllAsRead(visitors);
            getApp().getAskForManager().markAllAsRead(requests);
        }
    }

    public void clearCheckedItems() {
        checkedIndexes.clear();
        if (getView() != null && recyclerView != null) {
            notifyAdapterChanged();
        }
    }

    public List<Integer> getCheckedIndexes() {
        return checkedIndexes;
    }

}
