/*
 * Each tap calls the presenter's closeReadStatusBanner, reached through the owner fragment.
 * Nothing else happens here.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

/**
 * Forwards taps to the presenter's delete handler, ignoring the view.
 */
class ReadStatusBannerCloseListener implements View.OnClickListener {
	final PrivateChatFragment owner;

	ReadStatusBannerCloseListener(PrivateChatFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void onClick(View v) {
		owner.presenter.closeReadStatusBanner();
	}
}
