package com.galbeto.sdk.ui.communications;

/**
 * Despite its name, it only hides the connection notice.
 */
class ScrollToBottomRunnable implements Runnable {
	final ActiveChatFragment owner;

	ScrollToBottomRunnable(ActiveChatFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void run() {
		owner.hideConnectionStatus();
	}
}
