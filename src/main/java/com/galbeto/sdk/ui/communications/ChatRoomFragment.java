/*
 * Displays one chat room and serves as the view of a ChatRoomPresenter created in onCreate from
 * the room id argument. The lifecycle drives the presenter: register and unregister follow start
 * and stop, the banner is scheduled on resume and cancelled on pause, and the room is left on
 * destroy. The presenter calls back through the ChatListView methods to clear input, show errors
 * and add entries. A new entry either scrolls the list to the bottom or, if the user has scrolled
 * up, goes to the presenter's pending list, whose size the unread badge shows.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.chat.mailtype.ChatRoomPresenter;
import com.galbeto.sdk.chat.view.ChatListView;
import com.galbeto.sdk.events.SyncEvent;
import com.galbeto.sdk.handler.ChatActionHandler;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.widget.SenderSection;

public class ChatRoomFragment extends ActiveChatFragment implements ChatListView {

    /** The chat screen last resumed. */
    static ActiveChatFragment currentChat;
    ChatRoomPresenter chatPresenter;
    /**
     * Set when a scroll to the bottom is requested and cleared once the user scrolls down onto the
     * last item; while set, new entries scroll the list instead of being queued as unread.
     */
    boolean pendingScroll;

    static void setCurrentChat(ActiveChatFragment chat) {
        currentChat = chat;
    }

    public static ChatRoomFragment newInstance(String chatId) {
        ChatRoomFragment chatRoomFragment = new ChatRoomFragment();
        Bundle bundle = new Bundle();
        // Read back in onCreate to create the presenter for this room.
        bundle.putString("key_room_id", chatId);
        chatRoomFragment.setArguments(bundle);
        return chatRoomFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before createAdapter runs, since the adapter takes the presenter's message
        // list.
        chatPresenter = getApp().getPresenterFactory().createChatRoomPresenter(this, getArguments().getString("key_room_id"));
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter receives updates only between onStart and onStop.
        chatPresenter.register();
    }

    @Override
    public void onStop() {
        super.onStop();
        chatPresenter.unregister();
    }

    @Override
    protected GATracking.Pages getPage() {
        return GATracking.Pages.CHAT_ROOM;
    }

    public void onEvent(SyncEvent event) {
        ((MentionChatAdapter) adapter).updateMentionPrefix();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MentionChatAdapter) adapter).updateMentionPrefix();
        // The banner is scheduled while resumed and cancelled in onPause.
        chatPresenter.scheduleBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        chatPresenter.cancelBanner();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        chatPresenter.hideProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The room is left only when the fragment is destroyed, not when it is merely stopped.
        chatPresenter.leaveRoom();
    }

    @Override
    protected final ActiveChatAdapter createAdapter() {
        // Built once; later calls return the same adapter, which shows the presenter's message
        // list directly.
        if (adapter == null) {
            adapter = getApp().getAdapterFactory().newCommunicationsAdapter();
            adapter.setItemClickListener(new MentionClickListener(this));
            adapter.setActionClickListener(new AvatarClickListener(this));
            adapter.setItems(chatPresenter.getMessages());
        }
        return adapter;
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        recyclerView.setOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A positive dy means scrolling toward newer items; reaching the last one ends the
            // pending scroll.
            if (dy > 0 && isLastItemVisible()) {
                pendingScroll = false;
            }
        }
    };

    @Override
    protected ChatActionHandler createMessageSource() {
        return inputListener;
    }

    private ChatActionHandler inputListener = new ChatInputListener(this);

    @Override
    public void onEditClick() {
        // Ignored when not resumed; the scroll is posted so it runs after any pending layout of
        // new items.
        if (isResumed()) {
            pendingScroll = true;
            recyclerView.post(new ScrollToBottomRunnable(this));
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        chatPresenter.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        chatPresenter.saveState(outState);
    }

    /*---------- Response section  ----------*/

    @Override
    public void clear() {
        senderSection.clearInput();
    }

    @Override
    public void showError(String error) {
        senderSection.setError(error);
    }

    final boolean isLastItemVisible() {
        // An empty list also counts as at the bottom, since no visible position gives -1 and a
        // count of 0 gives -1 too.
        return layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1;
    }

    @Override
    public void scrollToBottom() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        adapter.notifyDataSetChanged();
        // An empty result still redraws and then scrolls to the bottom.
        onEditClick();
    }

    @Override
    public void addItem(ChatEntry entry) {
        // Treats the list as at the bottom when the last visible row is the one just before the
        // final item, for example row 8 of 10.
        boolean bottomVisible = layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 2;
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        // An entry is queued as unread only after history has loaded, the user is away from the
        // bottom and no scroll is pending; otherwise the list scrolls down.
        if (chatPresenter.isHistoryLoaded() && !bottomVisible && !pendingScroll) {
            chatPresenter.getPendingMessages().add(entry);
            updateUnreadBadge();
        } else {
            onEditClick();
        }
    }

    protected void updateUnreadBadge() {
        // The badge shows the pending count, so 3 queued entries show 3.
        unreadBadge.setCount(chatPresenter.getPendingMessages().size());
    }

    @Override
    protected void onMessageSelected(ChatEntry message) {
        // Only pending messages change the badge; other selections are ignored.
        if (chatPresenter.getPendingMessages().contains(message)) {
            chatPresenter.getPendingMessages().remove(message);
            updateUnreadBadge();
        }
    }

    @Override
    protected void attachSenderSection(View view) {
        FrameLayout blockToAdd = (FrameLayout) view.findViewById(ViewIds.chat_room_edit_block);
        // Clears the container first so a recreated view does not stack a second sender section.
        blockToAdd.removeAllViews();
        LayoutInflater inflater = getLayoutInflater(getArguments());
        senderSection = (SenderSection) inflater.inflate(LayoutIds.sender_section_simple_container, null, false);
        blockToAdd.addView(senderSection);
    }

    @Override
    protected void initData() {
        chatPresenter.rejoinRoom();
    }

}
