/*
 * Wraps the owner's hideConnectionStatus call as a Runnable, for code that takes one.
 */
package com.galbeto.sdk.ui.communications;

/**
 * Hides the connection notice.
 */
class HideConnectionStatusRunnable implements Runnable {
	final ActiveChatFragment owner;

	HideConnectionStatusRunnable(ActiveChatFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void run() {
		owner.hideConnectionStatus();
	}
}
