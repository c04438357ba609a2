/*
 * Shows the users who liked the current user in a sticky-header grid, paging them in from the
 * server. reload resets to page 0, and loadNextPage asks the auth manager for the next page,
 * guarded by the loading, visible and canLoadMore flags. onServerAction strips current matches
 * from each reply and hands the users to the manager's processUsers with a
 * WhoLikedMeResultCallback, which adds them to the manager. reloadData then copies the manager's
 * items into the local list and refreshes the grid, the empty view and a user count posted on the
 * event bus. Listener and bus registrations last from onStart to onStop.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.listeners.ChatDataListener;
import com.galbeto.sdk.events.IntPayload;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.events.WhoLikedMeEvent;
import com.galbeto.sdk.manager.WhoLikedMeManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.adapter.WhoLikedMeAdapter;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.util.DataLoadListener;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.WhoLikedMeData;
import tn.network.core.models.data.WhoLikedMeUser;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.WhoLikedMeAction;

public class WhoLikedMeFragment extends BaseFragment {


	protected WhoLikedMeAdapter adapter;

	/**
	 * True from a page request until onServerAction handles a reply; blocks overlapping requests.
	 */
	protected boolean loading;
	/**
	 * Created in the constructor, so never null; loadUsers refills it in place rather than
	 * replacing it.
	 */
	protected List<WhoLikedMeUser> users;
	protected View emptyView;
	private StickyGridHeadersGridView gridView;

	private final int pageSize =1000;
	/**
	 * Next page to request: increased by each request and reset to 0 by reload.
	 */
	private int pageIndex;
	private boolean canLoadMore = true;
	private EventBus eventBus;
	/**
	 * Only reload sets this to true, so loadNextPage does nothing before the first reload.
	 */
	private boolean visible = false;

	public WhoLikedMeFragment() {
		users = new ArrayList<>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// eventBus is first set here; onStart and onStop depend on onActivityCreated having run
		// before them.
		eventBus = getEventBus();
		getApp().getAnalyticsManager().trackPage(GATracking.Pages.WHO_LIKED_ME);
		setupViews();
		// setupViews first shows the manager's cached users, then paging starts from page 0.
		reload();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.fragment_who_liked_me, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		gridView = null;
		emptyView = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		getApp().getAuthManager().register(this);
		getApp().getWhoLikedMeManager().addListener(dataListener);
		eventBus.register(this);
	}


	@Override
	public void onStop() {
		super.onStop();
		getApp().getAuthManager().unregister(this);
		getApp().getWhoLikedMeManager().removeListener(dataListener);
		eventBus.unregister(this);
	}

	/**
	 * Drops users who are now matches from the manager cache, then pages again from the start.
	 */
	public void onEvent(WhoLikedMeEvent e){
		dropMatches();
		reload();
	}

	/**
	 * Users who are matches by now leave the who-liked-me cache, which pages only merge into (the
	 * matches may come after the first page).
	 */
	final void dropMatches() {
		WhoLikedMeManager manager = getApp().getWhoLikedMeManager();
		List<WhoLikedMeUser> matched = manager.getItems();
		// The users kept are those equal to an entry of the matches list; that intersection is
		// what removeUsers receives.
		matched.retainAll(getApp().getMatchesManager().getItems());
		manager.removeUsers(matched);
	}

	private DataLoadListener<List<WhoLikedMeUser>> dataListener = new WhoLikedMeLoadListener(this);

	/**
	 * Starts again from page 0, with paging on again.
	 */
	public void reload() {
		pageIndex = 0;
		canLoadMore = true;
		visible = true;
		loadNextPage();
	}

	private ChatDataListener refreshListener = new RefreshCallbackImpl(this);

	/**
	 * Needs getView(), so it runs from onActivityCreated; the users are loaded before the adapter
	 * is created so the grid starts with the cached items.
	 */
	protected void setupViews() {
		loadUsers();
		emptyView = getView().findViewById(ViewIds.empty_text);
		gridView = (StickyGridHeadersGridView) getView().findViewById(ViewIds.liked_grid);
		gridView.setAreHeadersSticky(true);
		adapter = createAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
		adapter.setLoadMoreListener(refreshListener);
		updateEmptyView();

		((Button) getView().findViewById(ViewIds.empty_button)).setOnClickListener(new WhoLikedMeEmptyButtonClickListener(this));
	}


	protected WhoLikedMeAdapter createAdapter() {
		return new WhoLikedMeAdapter(getActivity(), users);
	}

	final void reloadData() {
		loadUsers();
		notifyDataChanged();
	}

	final void loadUsers() {
		users.clear();
		users.addAll(getApp().getWhoLikedMeManager().getItems());
	}

	private AdapterView.OnItemClickListener itemClickListener = new WhoLikedMeItemClickListener(this);

	protected void showPaywall() {
		getApp().getPaymentManager().purchaseForZone(PaymentZone.WHO_LIKED_ME);
	}


	void handleUserClick(WhoLikedMeUser user) {
		getApp().getWhoLikedMeManager().markAsRead(user);
		// Besides the manager, the read flag on the object itself is cleared as well.
		user.setUnread(false);
	}

	public void loadNextPage() {
		if (!canLoadMore || !visible || loading) {
			return;
		}

		// Progress uses a fixed tag that onServerAction and onDetach hide with the same tag.
		getEventBus().post(ProgressEvent.showEnabledProgress("who_liked_me_fragment"));

		loading = true;
		// The index is increased when the request is sent; e.g. reload asks for page 0 and the
		// next load-more for page 1.
		getApp().getAuthManager().requestWhoLikedMe(pageIndex++);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		getEventBus().post(ProgressEvent.hideProgress("who_liked_me_fragment"));
	}


	/**
	 * Any reply clears loading and the progress. A response with no or an empty user list ends
	 * paging for good.
	 */
	public void onServerAction(WhoLikedMeAction action) {
		loading = false;
		getEventBus().post(ProgressEvent.hideProgress("who_liked_me_fragment"));
		ServerResponse<WhoLikedMeData> response = action.getResponse();
		if (response != null && response.getStatus() == ServerResponse.Status.SUCCESS && response.getData() != null && response.getData().getUsers() != null
				&& !response.getData().getUsers().isEmpty()) {
			List<WhoLikedMeUser> whoLikedMeserList = response.getData().getUsers();

			// users that are already matches are not shown here
			List<MatchesUser> matchesUsers = getApp().getMatchesManager().getItems();
			// Each match is removed from this page by equals.
			for (MatchesUser user : matchesUsers){
				whoLikedMeserList.remove(user);
			}
			dropMatches();
			WhoLikedMeManager manager = getApp().getWhoLikedMeManager();

			// The callback is tied to this fragment; its result adds the users to the manager and
			// reloads the grid.
			manager.processUsers(whoLikedMeserList, new WhoLikedMeResultCallback(this, this, manager));

		} else {
			canLoadMore = false;
		}
	}


	protected void updateEmptyView() {
		setEmptyVisible(users.isEmpty());
	}

	private void setEmptyVisible(boolean visible) {
		if (emptyView != null) {
			emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Needs adapter and eventBus, both set in onActivityCreated; e.g. 12 users posts an IntPayload
	 * of 12.
	 */
	final void notifyDataChanged() {
		adapter.notifyDataSetChanged();
		updateEmptyView();
		eventBus.post(new IntPayload(users.size()));
	}

	public void onServerAction(ProfileAction action) {
		if(action.isSuccess()) {
			// The adapter refresh runs later on the view's message queue; getView() must not be
			// null here.
			getView().post(new NotifyAdapterRunnable(this));
		}
	}
}
