/*
 * Turns any click on its view into a call to the fragment's onEditClick.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class EditClickListener implements View.OnClickListener {
	final ActiveChatFragment owner;

	EditClickListener(ActiveChatFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void onClick(View v) {
		owner.onEditClick();
	}
}
