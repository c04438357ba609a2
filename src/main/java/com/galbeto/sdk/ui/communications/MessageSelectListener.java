/*
 * Forwards each entry it receives to the fragment's onMessageSelected hook.
 */
package com.galbeto.sdk.ui.communications;

class MessageSelectListener implements ChatItemListener {
	final ActiveChatFragment owner;

	MessageSelectListener(ActiveChatFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void accept(ChatEntry entry) {
		owner.onMessageSelected(entry);
	}
}
