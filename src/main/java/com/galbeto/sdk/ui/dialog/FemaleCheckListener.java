/*
 * When the female button is clicked, unchecks the male button, mirroring the male-side handler.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

class FemaleCheckListener implements View.OnClickListener {
	final GenderSelectionDialog dialog;


	FemaleCheckListener(GenderSelectionDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		this.dialog.maleButton.setChecked(false);
	}
}
