/*
 * Asks the fragment's adapter to load more on every scroll-state change, whether the new state is
 * idle, dragging or settling. The adapter must be a PrivateChatAdapter, or the cast throws
 * ClassCastException.
 */
package com.galbeto.sdk.ui.communications;

import android.support.v7.widget.RecyclerView;

class ChatScrollListener extends RecyclerView.OnScrollListener
{
    final PrivateChatFragment chatFragment;

    ChatScrollListener(PrivateChatFragment chatFragment)
    {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);

        ((PrivateChatAdapter) chatFragment.adapter).requestLoadMore();
    }
}
