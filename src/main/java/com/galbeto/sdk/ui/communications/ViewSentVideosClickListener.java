package com.galbeto.sdk.ui.communications;

import android.view.View;

/**
 * Forwards taps on the video payment layer's upgrade button to the presenter's sent-videos handler.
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
