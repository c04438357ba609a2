/*
 * Each tap calls cancelReport on the presenter, reached through the fragment's package-visible
 * presenter field. The tapped view is not used.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

/**
 * Forwards taps to the presenter's report handler.
 */
class CancelReportClickListener implements View.OnClickListener {
	final PrivateChatFragment owner;

	CancelReportClickListener(PrivateChatFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.presenter.cancelReport();
	}
}
