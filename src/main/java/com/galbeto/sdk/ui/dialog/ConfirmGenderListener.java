package com.galbeto.sdk.ui.dialog;

import android.view.View;

import tn.network.core.models.data.profile.Gender;

/**
 * Dismisses in every case, and reports only when a listener is set.
 */
class ConfirmGenderListener implements View.OnClickListener {
	final GenderSelectionDialog dialog;


	ConfirmGenderListener(GenderSelectionDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		if (this.dialog.listener != null) {
			// Anything other than male checked counts as female, including nothing checked.
			Gender selected = this.dialog.maleButton.isChecked() ? Gender.MALE : Gender.FEMALE;
			this.dialog.listener.onGenderSelected(selected);
		}
		this.dialog.dismiss();
	}
}
