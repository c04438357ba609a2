/*
 * Any click on its view makes the private chat fragment report that its data changed.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final PrivateChatFragment owner;

	RetryClickListener(PrivateChatFragment ownerFragment) {
		owner = ownerFragment;
	}

	@Override
	public void onClick(View v) {
		owner.notifyDataChanged();
	}
}
