/*
 * Dismisses the group-chat banner dialog when the skip button is clicked, with no other action.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

class SkipBannerListener implements View.OnClickListener {
	final GroupChatBannerDialog dialog;


	SkipBannerListener(GroupChatBannerDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
