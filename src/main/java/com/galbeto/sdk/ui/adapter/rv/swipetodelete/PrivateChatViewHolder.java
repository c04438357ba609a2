/*
 * ViewHolder for one chat row; its item view is a PrivateChatListItem, and it keeps a reference to
 * the adapter that owns it.
 */
package com.galbeto.sdk.ui.adapter.rv.swipetodelete;

import android.support.v7.widget.RecyclerView;

import com.galbeto.sdk.ui.widget.communication.PrivateChatListItem;

public class PrivateChatViewHolder extends RecyclerView.ViewHolder {

    final PrivateChatListAdapter adapter;

    public PrivateChatViewHolder(PrivateChatListAdapter adapter, PrivateChatListItem view) {
        super(view);
        this.adapter = adapter;
    }
}
