/*
 * When the male button is clicked, unchecks the female button, mirroring the female-side handler.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

class MaleCheckListener implements View.OnClickListener {
	final GenderSelectionDialog dialog;


	MaleCheckListener(GenderSelectionDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		this.dialog.femaleButton.setChecked(false);
	}
}
