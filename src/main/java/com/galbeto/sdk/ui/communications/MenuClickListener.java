package com.galbeto.sdk.ui.communications;

import android.view.View;

/**
 * Forwards taps to the presenter's menu handler.
 */
class MenuClickListener implements View.OnClickListener {
	final PrivateChatFragment owner;

	MenuClickListener(PrivateChatFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.presenter.onPayBannerClicked();
	}
}
