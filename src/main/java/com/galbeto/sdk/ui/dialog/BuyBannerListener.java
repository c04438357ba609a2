package com.galbeto.sdk.ui.dialog;

import android.view.View;

/**
 * Sends the click to the dialog's buy handler.
 */
class BuyBannerListener implements View.OnClickListener {
	final GroupChatBannerDialog dialog;


	BuyBannerListener(GroupChatBannerDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		this.dialog.onBuyClicked();
	}
}
