/*
 * Each tap calls onPayBannerClicked on the owner fragment's presenter. The tapped view is not
 * used.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

/**
 * Forwards taps to the presenter's menu handler.
 */
class PayBannerClickListener implements View.OnClickListener {
	final PrivateChatFragment owner;

	PayBannerClickListener(PrivateChatFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.presenter.onPayBannerClicked();
	}
}
