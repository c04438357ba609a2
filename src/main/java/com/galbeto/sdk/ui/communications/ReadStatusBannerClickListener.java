package com.galbeto.sdk.ui.communications;

import android.view.View;

/**
 * Forwards taps on the read-status promotion to the presenter's read-status banner handler.
 */
class ReadStatusBannerClickListener implements View.OnClickListener {
	final PrivateChatFragment owner;

	ReadStatusBannerClickListener(PrivateChatFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void onClick(View v) {
		owner.presenter.onReadStatusBannerClicked();
	}
}
