package com.galbeto.sdk.ui.dialog;

import android.view.View;

/**
 * Dismisses always, and notifies onCancel only when a listener is set.
 */
class CancelGenderListener implements View.OnClickListener {
	final GenderSelectionDialog dialog;


	CancelGenderListener(GenderSelectionDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {

		if (this.dialog.listener != null) {
			this.dialog.listener.onCancel();
		}
		this.dialog.dismiss();
	}
}
