/*
 * Each tap calls the presenter's onViewSentVideosClicked through the owner fragment's presenter
 * field.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

/**
 * Forwards taps to the presenter's attach handler.
 */
class ViewSentVideosClickListener implements View.OnClickListener {
	final PrivateChatFragment owner;

	ViewSentVideosClickListener(PrivateChatFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.presenter.onViewSentVideosClicked();
	}
}
