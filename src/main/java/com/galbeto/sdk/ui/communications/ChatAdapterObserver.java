/*
 * Runs the fragment's updateEmptyView after full changes, inserts and removals. Item-range changes
 * and moves keep AdapterDataObserver's empty default methods, so they do not update it.
 */
package com.galbeto.sdk.ui.communications;

import android.support.v7.widget.RecyclerView;

/**
 * Shows the chat list's empty state whenever the list's contents change.
 */
class ChatAdapterObserver extends RecyclerView.AdapterDataObserver {
    final PrivateChatListFragment fragment;

    ChatAdapterObserver(PrivateChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        // getView() is null before the fragment's view exists or after it is destroyed, and then
        // there is no empty view to update.
        if (fragment.getView() != null) {
            fragment.updateEmptyView();
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }
}
