/*
 * A private-chat row with a front chat view and a back view that holds cancel and delete buttons.
 * The front view and both buttons each get a listener built with this item. setCallback supplies
 * the action listener and the RecyclerView holder, which those same-package listeners can reach
 * through package-visible fields. Binding and selection are forwarded to the front
 * ChatUserListItem.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.communications.CommunicationsChat;

import tn.network.core.models.data.profile.Profile;

public class PrivateChatListItem extends FrameLayout {
    public ChatUserListItem chatItem;
    public View backView;
    public View cancelButton;
    public View deleteButton;
    ChatItemActionListener callback;
    ViewHolder viewHolder;

    public PrivateChatListItem(Context context) {
        super(context);
        initViews();
    }

    protected void initViews() {
        inflate(getContext(), getLayoutId(), this);
        backView = findViewById(ViewIds.back);

        // The front view must be a ChatUserListItem, because bind and setSelected call its own
        // methods.
        chatItem = (ChatUserListItem) findViewById(ViewIds.front);
        chatItem.setOnClickListener(frontClickListener);

        cancelButton = findViewById(ViewIds.button_cancel);
        cancelButton.setOnClickListener(cancelClickListener);

        deleteButton = findViewById(ViewIds.button_delete);
        deleteButton.setOnClickListener(deleteClickListener);
    }

    /**
     * Field initializers run after the super constructor and before initViews in the constructor
     * body, so these listeners already exist when initViews attaches them.
     */
    private View.OnClickListener deleteClickListener = new ChatItemDeleteClickListener(
            this);
    private View.OnClickListener cancelClickListener = new ChatItemCancelClickListener(
            this);
    private View.OnClickListener frontClickListener = new ChatItemOpenClickListener(
            this);

    public void bind(CommunicationsChat chat, Profile profile) {
        chatItem.bind(chat, profile);
    }

    /**
     * This forwards to the front item and skips super, so the container's own selected state never
     * changes.
     */
    @Override
    public void setSelected(boolean selected) {
        chatItem.setItemSelected(selected);
    }

    protected int getLayoutId() {
        return LayoutIds.list_item_communications_private_chats;
    }

    public View getFrontView() {
        return chatItem;
    }

    public View getBackView() {
        return backView;
    }

    /**
     * Both stay null until this is called, so listeners must not rely on them before the adapter
     * wires the row.
     */
    public void setCallback(ChatItemActionListener callback, ViewHolder viewHolder) {
        this.callback = callback;
        this.viewHolder = viewHolder;
    }
}
