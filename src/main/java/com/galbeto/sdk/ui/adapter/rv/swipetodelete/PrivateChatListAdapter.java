/*
 * Backs a RecyclerView of chats where a left swipe puts a row into a pending-removal state instead
 * of removing it at once. attachSwipeToDelete wires the adapter, a SwipeToDeleteCallBack, a scroll
 * listener and the background decoration to the list. A swipe reaches onItemSwiped, which records
 * the chat in pendingRemoval and rebinds the row to show its back view. The ChatItemActionListener
 * callbacks then either confirm through onDeleteItem, which drops the chat and may move the
 * selection to a neighbour, or undo through onCancelItem. Selection is kept as a chat object and
 * changes only while selection mode is on, and binding near the end of the list asks the item
 * listener for more data.
 */
package com.galbeto.sdk.ui.adapter.rv.swipetodelete;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.listeners.ChatDataListener;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.widget.communication.ChatItemActionListener;
import com.galbeto.sdk.ui.widget.communication.ChatUserListItem;
import com.galbeto.sdk.ui.widget.communication.PrivateChatListItem;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatListAdapter extends RecyclerView.Adapter implements SwipeListener, ChatItemActionListener {
    /**
     * Number of rows from the end that trigger a load-more request: with 20 chats, binding
     * positions 15 to 19 calls onLoadMore.
     */
    private final int loadMoreThreshold = 5;
    private UserManager userManager;
    List<CommunicationsChat> chats;
    DatingApplication application;
    private Context context;
    /**
     * Chats that were swiped but not yet confirmed or cancelled; contains and remove match by
     * CommunicationsChat equality, not by position.
     */
    List<CommunicationsChat> pendingRemoval;
    private ChatDataListener itemListener;
    private RecyclerView.OnScrollListener scrollListener = new SwipeScrollListener(this);
    private RecyclerView.ItemDecoration itemDecoration = new SwipeBackgroundDecoration(this);
    private ChatSwipeListener chatSwipeListener;
    private CommunicationsChat selectedChat;
    private boolean selectionMode;

    public PrivateChatListAdapter(Context context) {
        this.context = context;
        this.chats = new ArrayList<>();
        this.pendingRemoval = new ArrayList<>();
        // The context's application object must be a DatingApplication, otherwise this cast
        // throws.
        this.application = (DatingApplication) context
                .getApplicationContext();
        this.userManager = application.getUserManager();
    }

    public PrivateChatViewHolder createChatViewHolder(final ViewGroup parent, int viewType) {
        PrivateChatListItem view = createItemView();
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        return new PrivateChatViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindChatItem((PrivateChatViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChatViewHolder(parent, viewType);
    }

    public void bindChatItem(PrivateChatViewHolder holder, int position) {
        final CommunicationsChat chat = chats.get(position);
        PrivateChatListItem view = (PrivateChatListItem) holder.itemView;
        view.setCallback(this, holder);

        // Pending rows show only the back view and skip bindItem; the front is made INVISIBLE
        // rather than GONE, so it still takes up layout space.
        if (pendingRemoval.contains(chat)) {
            view.getFrontView().setVisibility(View.INVISIBLE);
            view.getBackView().setVisibility(View.VISIBLE);
        } else {
            view.getFrontView().setVisibility(View.VISIBLE);
            view.getBackView().setVisibility(View.GONE);

            bindItem(view, chat);
        }

        // This fires on every bind inside the threshold, so the listener may get several
        // onLoadMore calls during one scroll.
        if (getItemCount() - position <= loadMoreThreshold) {
            if (itemListener != null) {
                itemListener.onLoadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    /**
     * Keeps the given list itself, so later deletions modify the caller's list; no notify call is
     * made here.
     */
    public void setChats(List<CommunicationsChat> chats) {
        this.chats = chats;
        this.pendingRemoval.clear();
    }

    /**
     * Repeated swipes on the same chat are ignored, so the row is rebound only once.
     */
    public void markPendingRemoval(int position) {
        final CommunicationsChat chat = chats.get(position);
        if (!pendingRemoval.contains(chat)) {
            pendingRemoval.add(chat);
            notifyItemChanged(position);
        }
    }

    public boolean isPendingRemoval(int position) {
        final CommunicationsChat chat = chats.get(position);
        return pendingRemoval.contains(chat);
    }

    public void attachSwipeToDelete(RecyclerView recyclerView) {
        SwipeToDeleteCallBack swipeToDeleteCallBack = new SwipeToDeleteCallBack(context);
        swipeToDeleteCallBack.setSwipeListener(this);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeToDeleteCallBack);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(this);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(itemDecoration);
    }

    public void setChatSwipeListener(ChatSwipeListener chatSwipeListener) {
        this.chatSwipeListener = chatSwipeListener;
    }

    public void setSelectedChat(CommunicationsChat selectedChat) {
        // Ignored unless selection mode is on; the full data-set refresh rebinds every row so the
        // highlight moves to the new chat.
        if (selectionMode) {
            this.selectedChat = selectedChat;
            notifyDataSetChanged();
        }
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public CommunicationsChat getSelectedChat() {
        return selectedChat;
    }

    @Override
    public void onDeleteItem(RecyclerView.ViewHolder viewHolder) {
        final int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        final CommunicationsChat chat = chats.get(position);

        // Detaches this adapter from the item view so that view stops reporting actions for the
        // removed row.
        if (viewHolder.itemView instanceof PrivateChatListItem) {
            ((PrivateChatListItem) viewHolder.itemView).setCallback(null, null);
        }

        // When the deleted chat is the selected one, selection passes to the next row, or to the
        // previous one if it was last: with 5 chats, deleting position 4 selects position 3, and
        // deleting position 2 also selects position 3. A lone chat has no neighbour, so the
        // selection is cleared. The listener is told before the list changes, so the index still
        // points at the intended chat.
        if (chat.equals(getSelectedChat())) {
            int nextPositionForSelected = -1;
            if (getItemCount() == 1) {
                nextPositionForSelected = -1;
            } else if (position == getItemCount() - 1) {
                nextPositionForSelected = position - 1;
            } else {
                nextPositionForSelected = position + 1;
            }

            if (nextPositionForSelected != -1) {
                CommunicationsChat chatForSelected = chats.get(nextPositionForSelected);
                chatSwipeListener.onChatSelected(chatForSelected);
            } else {
                setSelectedChat(null);
            }
        }

        // The pending state is dropped first, then the chat is removed and its row animated out,
        // and only then is the deletion reported.
        pendingRemoval.remove(chat);
        chats.remove(position);
        notifyItemRemoved(position);
        chatSwipeListener.onChatDeleted(chat);
    }

    @Override
    public void onCancelItem(RecyclerView.ViewHolder viewHolder) {
        final int position = viewHolder.getAdapterPosition();
        final CommunicationsChat chat = chats.get(position);
        pendingRemoval.remove(chat);
        notifyItemChanged(position);
    }

    public void clearPendingRemovals() {
        pendingRemoval.clear();
    }

    @Override
    public void onOpenItem(RecyclerView.ViewHolder viewHolder) {
        final int position = viewHolder.getAdapterPosition();
        // Selection is reported only once the row's profile is present and initialised.
        if (position != -1) {
            final CommunicationsChat chat = chats.get(position);
            PrivateChatListItem view = (PrivateChatListItem) viewHolder.itemView;
            ChatUserListItem item = view.chatItem;
            if (item.getProfile() != null && item.getProfile().isInited())
                chatSwipeListener.onChatSelected(chat);
        }
    }

    private PrivateChatListItem createItemView() {
        return new PrivateChatListItem(context);
    }

    protected void bindItem(final PrivateChatListItem item, final CommunicationsChat chat) {
        // The profile is looked up by the chat's text, which holds the chat mate's user id.
        item.bind(chat, userManager.getProfile(chat.getText()));
        item.setSelected(chat.equals(getSelectedChat()));
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        markPendingRemoval(position);
    }

    public void setItemListener(ChatDataListener itemListener) {
        this.itemListener = itemListener;
    }
}
