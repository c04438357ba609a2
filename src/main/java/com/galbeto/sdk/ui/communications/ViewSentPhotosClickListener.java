/*
 * Each tap calls the presenter's onViewSentPhotosClicked through the owner fragment's presenter
 * field.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

/**
 * Forwards taps to the presenter's compose handler.
 */
class ViewSentPhotosClickListener implements View.OnClickListener {
	final PrivateChatFragment owner;

	ViewSentPhotosClickListener(PrivateChatFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.presenter.onViewSentPhotosClicked();
	}
}
