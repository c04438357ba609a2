/*
 * Each tap calls the presenter's onReadStatusBannerClicked through the owner fragment's
 * package-visible presenter field.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

/**
 * Forwards taps to the presenter's block handler, ignoring the view.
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
