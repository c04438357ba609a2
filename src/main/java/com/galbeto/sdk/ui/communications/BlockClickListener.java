package com.galbeto.sdk.ui.communications;

import android.view.View;

/**
 * Forwards taps to the presenter's block handler, ignoring the view.
 */
class BlockClickListener implements View.OnClickListener {
	final PrivateChatFragment owner;

	BlockClickListener(PrivateChatFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void onClick(View v) {
		owner.presenter.onReadStatusBannerClicked();
	}
}
