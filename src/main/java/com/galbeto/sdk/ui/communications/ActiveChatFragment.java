/*
 * Screen for one open conversation: it fills a bottom area with a simple or advanced sender widget
 * and sets up a bottom-anchored message list. Subclasses supply the adapter, the message source
 * and the data. The order of steps matters: onCreateView attaches the sender, and
 * onActivityCreated restores state, builds the views and then loads data. Between onStart and
 * onStop the fragment gets API messages, so a connecting dialog shown while offline is hidden once
 * the socket connects. Taps on the unread badge and on list items end in the abstract onEditClick
 * and onMessageSelected hooks.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.DrawerState;
import com.galbeto.sdk.handler.ChatActionHandler;
import com.galbeto.sdk.ui.controllers.UnreadMessagesController;
import com.galbeto.sdk.ui.decoration.BottomSpacingDecoration;
import com.galbeto.sdk.ui.fragment.BaseMainFragment;
import com.galbeto.sdk.ui.widget.SenderSection;

import tn.network.core.models.messages.SocketConnectedMessage;

public abstract class ActiveChatFragment extends BaseMainFragment {
	protected String chatTitle;

	protected RecyclerView recyclerView;
	protected LinearLayoutManager layoutManager;
	protected ActiveChatAdapter adapter;

	protected SenderSection senderSection;
	protected UnreadMessagesController unreadBadge;

	/**
	 * Both listeners only forward to abstract hooks, so subclasses decide what an edit tap or a
	 * selected message does.
	 */
	private View.OnClickListener editClickListener = new EditClickListener(this);
	private ChatItemListener messageSelectListener = new MessageSelectListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.fragment_communications_active_chat, container, false);
		attachSenderSection(view);

		return view;
	}

	/**
	 * The sender is inflated without a parent and then added to the edit frame; the video-send
	 * flag chooses the advanced container. This must run before initChatViews, which gives the
	 * sender its action handler.
	 */
	protected void attachSenderSection(View rootView) {
		FrameLayout frameLayout = (FrameLayout) rootView.findViewById(ViewIds.chat_room_edit_block);

		LayoutInflater inflater = getLayoutInflater(this.getArguments());
		if (getContext().getResources().getBoolean(BoolResources.video_send_feature_is_enabled)) {
			senderSection = (SenderSection) inflater.inflate(LayoutIds.sender_section_advanced_container, null, false);
		} else {
			senderSection = (SenderSection) inflater.inflate(LayoutIds.sender_section_simple_container, null, false);
		}

		frameLayout.addView(senderSection);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// State is restored first so that createAdapter and createMessageSource can use it, and
		// initData runs last because it needs the list built by initChatViews.
		restoreState(savedInstanceState);
		initChatViews();
		initData();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (!getApp().getAuthManager().isConnected()) {
			showConnecting();
		}
		getApp().getAuthManager().registerApiMessageHandler(this);
	}

	@Override
	public void onPause() {
		senderSection.pause();
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		if (getView() != null) {
			// This is posted to the view's queue so it runs after the current callback, and it is
			// skipped when the view is already gone.
			getView().post(new HideConnectionStatusRunnable(this));
		}
		getApp().getAuthManager().unregisterApiMessageHandler(this);
	}

	/**
	 * The parent fragment must be a BaseMainFragment, or this cast throws.
	 */
	private void showConnecting() {
		((BaseMainFragment) getParentFragment()).getUiNotifier()
				.showProgressDialog("Connection", getString(StringResources.notification_connecting));
	}

	void hideConnectionStatus() {
		// Nothing happens unless the fragment is resumed; the dismissal runs on the UI thread.
		if (isResumed()) {
			getActivity().runOnUiThread(new DismissConnectingDialogRunnable(this));
		}
	}

	protected void initChatViews() {
		initRecyclerView();

		ChatActionHandler chatActionHandler = createMessageSource();
		senderSection.setActionHandler(chatActionHandler);

		TextView unreadCount = (TextView) getView().findViewById(ViewIds.unread_messages_count);
		// The badge gets the edit listener, so a tap on it reaches onEditClick.
		unreadBadge = new UnreadMessagesController(unreadCount, editClickListener);
	}

	public void onApiMessage(SocketConnectedMessage action) {
		hideConnectionStatus();
	}

	protected void initRecyclerView() {
		recyclerView = (RecyclerView) getView().findViewById(ViewIds.conversation_list);

		adapter = createAdapter();
		recyclerView.setAdapter(adapter);
		layoutManager = new LinearLayoutManager(getApp());
		// Stacking from the end anchors rows to the bottom, so a short conversation sits just
		// above the sender area.
		layoutManager.setStackFromEnd(true);
		recyclerView.setLayoutManager(layoutManager);

		int bottomSpacing = getResources().getDimensionPixelOffset(DimenIds.ActiveChat_HorizontalDivider_Height);
		recyclerView.addItemDecoration(new BottomSpacingDecoration(bottomSpacing));

		adapter.setBindListener(messageSelectListener);
	}

	@Override
	public void onEvent(DrawerState event) {
		// This acts only when the menu is open: the sender collapses and the keyboard is hidden.
		if (getApp().getLeftMenuManager().isMenuOpen()) {
			senderSection.collapse();
			getMediator().hideKeyboard(getActivity());
		}
	}

	protected abstract void restoreState(Bundle savedInstanceState);

	protected abstract void onMessageSelected(ChatEntry item);

	protected abstract ActiveChatAdapter createAdapter();

	protected abstract ChatActionHandler createMessageSource();

	protected abstract void initData();

	protected abstract void onEditClick();

	@Override
	protected int getTopMargin() {
		return 0;
	}
}
