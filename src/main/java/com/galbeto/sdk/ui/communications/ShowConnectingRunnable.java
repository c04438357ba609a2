package com.galbeto.sdk.ui.communications;

/**
 * Despite its name, it removes the "Connection" notification, the same key showConnecting uses.
 */
class ShowConnectingRunnable implements Runnable {
	final ActiveChatFragment owner;

	ShowConnectingRunnable(ActiveChatFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void run() {
		owner.getUiNotifier().dismissProgressDialog("Connection");
	}
}
