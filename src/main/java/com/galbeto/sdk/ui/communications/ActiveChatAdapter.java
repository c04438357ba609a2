/*
 * Shows chat entries in a RecyclerView, one ChatMessageItemView per row. resolveViewType decides
 * whether a row is the user's own message or someone else's, and that choice is passed as a
 * MessageViewType ordinal, which onCreateViewHolder turns back into the enum to build the right
 * view. Binding a row asks for more items when the first row is bound, reports each bound entry to
 * an optional listener, and plays an entry animation on a newly bound last row. Subclasses extend
 * resolveViewType, createItemView and loadMore to add more message kinds.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galbeto.sdk.AnimationResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.listeners.ChatDataListener;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.ui.widget.communication.ChatMessageItemView;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Profile;

public class ActiveChatAdapter extends RecyclerView.Adapter {
    private final int headerCount = 0;
    protected final UserManager userManager;
    protected DatingApplication app;
    protected List<ChatEntry> items = new ArrayList<>();
    private View.OnClickListener itemClickListener;
    private View.OnClickListener actionClickListener;
    private boolean compact;
    private ChatDataListener loadMoreListener;
    private ChatItemListener bindListener;
    /**
     * Index of the last row given the entry animation.
     */
    private int animatedPosition = -1;
    private boolean animateNewItems = true;

    public ActiveChatAdapter(Context context) {
        app = (DatingApplication) context.getApplicationContext();
        this.userManager = app.getUserManager();
    }

    public ChatEntry getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so ids follow positions, not entries.
        return position;
    }


    @Override
    public final int getItemViewType(int position) {
        // Final so that subclasses change view types only through resolveViewType. The ordinal it
        // returns must index MessageViewType.values() in onCreateViewHolder.
        return resolveViewType(position).ordinal();
    }

    protected MessageViewType resolveViewType(int position) {
        Profile sender = getItem(position).getSenderProfile();

        // A row counts as the user's own only when its sender is known and is the current user. A
        // null sender shows as someone else's message.
        boolean self = sender != null && userManager.isCurrentUser(sender);

        return self ? MessageViewType.DEFAULT_SELF : MessageViewType.DEFAULT;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setActionClickListener(View.OnClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    protected boolean getCompact() {
        return compact;
    }

    public void setItems(List<ChatEntry> items) {
        // Replaces the backing list reference without notifying the adapter.
        this.items = items;
    }

    public void setLoadMoreListener(ChatDataListener listener) {
        this.loadMoreListener = listener;
    }

    public void setBindListener(ChatItemListener messageListener) {
        this.bindListener = messageListener;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MessageViewType messageViewType = MessageViewType.values()[viewType];
        return createViewHolder(parent, messageViewType);
    }

    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent, MessageViewType messageViewType) {
        ChatMessageItemView messageItem = createItemView(messageViewType);
        // Rows fill the list width and wrap their content height.
        messageItem.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));

        // The listeners are passed to each view when it is created, so they must be set before the
        // holders are built to reach every row.
        messageItem.setOnItemClickListener(itemClickListener);
        messageItem.setAvatarClickListener(actionClickListener);
        // The compact setting is passed to the view as its HTML flag.
        messageItem.setUseHtml(getCompact());

        return new ActiveChatHolder(this, messageItem);
    }

    protected ChatMessageItemView createItemView(MessageViewType messageViewType) {
        ChatMessageItemView messageItemView;
        boolean self = messageViewType == MessageViewType.DEFAULT_SELF;
        messageItemView = app.getViewFactory().createPrivateChatMessageView(self);
        return messageItemView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        ChatMessageItemView view = ((ChatMessageItemView) holder.itemView);
        ChatEntry item = getItem(index);
        view.bind(item);

        // Binding the first row means the top of the list has come into view, which is the trigger
        // for loading more entries.
        if (index == 0 && loadMoreListener != null) {
            loadMore();
        }

        if (bindListener != null) {
            bindListener.accept(item);
        }

        // Only the last row is animated, and only when it is not also the first. This way a newly
        // appended message animates, but a single-item list does not.
        if (animateNewItems && index > 0 && index == items.size() -1) {
            animatedPosition = index;

            Animation show = AnimationUtils.loadAnimation(app, AnimationResources.show_chat_message);
            holder.itemView.startAnimation(show);
        }
    }

    protected void loadMore() {
        loadMoreListener.onLoadMore();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The animation and any alpha or translation are cleared when a view leaves the window, so
        // a recycled view starts from a clean state.
        resetItemView(holder);
    }

    private void resetItemView(RecyclerView.ViewHolder holder) {

        holder.itemView.setAlpha(1);
        holder.itemView.setTranslationX(0);
        holder.itemView.clearAnimation();
    }

    public void setAnimateNewItems(boolean animateNewItems) {
        this.animateNewItems = animateNewItems;
    }
}
