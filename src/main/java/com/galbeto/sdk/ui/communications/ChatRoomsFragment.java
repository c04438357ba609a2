/*
 * Lists chat rooms and reports picks to a ChatRoomsListener, which defaults to the parent
 * fragment. If the user is authorized, the cached rooms from the chat manager are shown at once.
 * Otherwise a loading view stays up and the list is hidden until rooms arrive. A socket-connected
 * message requests rooms when none are cached, and a successful RoomsListAction refreshes the list
 * and tells the listener. An OpenChatRoomEvent both notifies the listener and highlights the
 * matching row.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.chat.OpenChatRoomEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.decoration.BottomSpacingDecoration;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.ui.widget.LoadingView;
import com.galbeto.sdk.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.chatrooms.RoomInfo;
import tn.network.core.models.messages.SocketConnectedMessage;
import tn.phoenix.api.actions.rpc.chatrooms.RoomsListAction;

public class ChatRoomsFragment extends BaseFragment {

	private RecyclerView recyclerView;
	private ChatRoomListAdapter adapter;
	/**
	 * This instance is handed to the adapter factory, and showRooms refills it in place instead of
	 * replacing it.
	 */
	protected List<RoomInfo> rooms = new ArrayList<RoomInfo>();

	private ChatRoomsListener listener;

	public void setListener(ChatRoomsListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.fragment_communications_chat_rooms, container ,false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		recyclerView = (RecyclerView) view.findViewById(android.R.id.list);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (listener == null) {
			// Without a listener set beforehand, the parent fragment must implement
			// ChatRoomsListener, or this cast throws.
			listener = (ChatRoomsListener) getParentFragment();
		}

		adapter = createAdapter();
		recyclerView.setAdapter(adapter);
		LinearLayoutManager lm = new LinearLayoutManager(getContext());
		lm.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(lm);

		int bottomSpacing = getResources().getDimensionPixelSize(DimenIds.ChatList_Divider_Height);
		recyclerView.addItemDecoration(new BottomSpacingDecoration(bottomSpacing));

		if (getApp().getAuthManager().isAuthorized()) {
			showRooms(getApp().getChatManager().getRooms());
		} else {
			LoadingView loadingView = (LoadingView) getView().findViewById(ViewIds.loading_view);
			loadingView.setLoading(true);
			recyclerView.setVisibility(View.GONE);
		}
		updateTopMargin();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each registration here is undone in onStop.
		getEventBus().register(this);
		getApp().getAuthManager().registerRpcActions(this);
		getApp().getAuthManager().registerApiMessageHandler(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		getEventBus().unregister(this);
		getApp().getAuthManager().unregisterRpcActions(this);
		getApp().getAuthManager().unregisterApiMessageHandler(this);
	}

	private void onRPCAction(RoomsListAction action) {
		if (action.isSuccess()) {
			// After one successful list, no more RPC actions arrive until the next onStart
			// registers again.
			getApp().getAuthManager().unregisterRpcActions(this);

			listener.onRoomsRefreshed();
			showRooms(getApp().getChatManager().getRooms());
		}
	}

	protected ChatRoomListAdapter createAdapter() {
		return getApp().getAdapterFactory().newChatRoomAdapter(rooms);
	}

	protected void showRooms(List<RoomInfo> rooms) {
		this.rooms.clear();

		this.rooms.addAll(rooms);
		adapter.notifyDataSetChanged();

		recyclerView.setVisibility(View.VISIBLE);
		// This needs the fragment's view; it hides the loading indicator that onActivityCreated
		// may have shown.
		LoadingView loadingView = (LoadingView) getView().findViewById(ViewIds.loading_view);
		loadingView.setLoading(false);
	}

	public void onEvent(OpenChatRoomEvent event) {
		RoomInfo room = event.getRoomInfo();
		listener.onRoomSelected(room);
		selectRoom(room.getRid());
	}

	public void clearSelection() {
		selectRoom("");
	}

	public void selectRoom(String room) {
		if (adapter != null) {
			// The index stays -1 when no room id matches, and the adapter treats -1 as no
			// selection.
			int index = -1;

			for (RoomInfo info : rooms) {
				if (info.getRid().equals(room)) {
					index = rooms.indexOf(info);
					break;
				}
			}

			adapter.setSelectedPosition(index);
			// The event is tracked on every call once the adapter exists, clearSelection included.
			getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.CHATROOMS_CLICK_CHATROOMITEM_OK);
		}
	}

	public void onApiMessage(SocketConnectedMessage action) {
		// Rooms are requested only when the cache is empty, so a reconnect with rooms already
		// loaded sends no request.
		if (getApp().getChatManager().getRooms().isEmpty()) {
			getApp().getChatManager().requestRooms();
		}
	}

	private void updateTopMargin() {
		if (getView() != null) {
			ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
			if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
				int topMargin = computeTopMargin();
				((ViewGroup.MarginLayoutParams) layoutParams).topMargin = topMargin;
			}
		}
	}

	protected int computeTopMargin() {
		int topMargin = 0;
		// With the custom-toolbar flag on, the list sits below the toolbar, and on API 21 and
		// later also below the status bar. For example, a 24 px status bar and a 56 px toolbar
		// give 80 on API 21+ and 56 below it; with the flag off the margin is 0.
		if (getResources().getBoolean(BoolResources.Communications_ActiveChat_CustomToolbar)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				topMargin += ImageUtils.getStatusBarHeight(getApp());
			}
			topMargin += ImageUtils.getToolbarHeight(getApp());
		}
		return topMargin;
	}
}
