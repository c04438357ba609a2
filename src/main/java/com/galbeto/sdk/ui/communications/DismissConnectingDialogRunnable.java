/*
 * Closes, through the owner's UI notifier, the progress dialog stored under "Connection". That
 * string must match the key used to open the dialog.
 */
package com.galbeto.sdk.ui.communications;

/**
 * Removes the "Connection" notification, the same key showConnecting uses.
 */
class DismissConnectingDialogRunnable implements Runnable {
	final ActiveChatFragment owner;

	DismissConnectingDialogRunnable(ActiveChatFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void run() {
		owner.getUiNotifier().dismissProgressDialog("Connection");
	}
}
