/*
 * Sends a tapped message row's current ChatEntry to the private chat presenter.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

import com.galbeto.sdk.ui.widget.communication.ChatMessageItemView;

class MessageClickListener implements View.OnClickListener {
	final PrivateChatFragment owner;

	MessageClickListener(PrivateChatFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		// The clicked view must be a ChatMessageItemView, or the cast throws.
		ChatMessageItemView itemView = (ChatMessageItemView) v;
		final ChatEntry item = itemView.getCurrentItem();

		owner.presenter.onChatItemClicked(item);
	}
}
