/*
 * Click handler shared by both buttons of the description editor dialog; it always hides the
 * keyboard and dismisses the dialog.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.StringMessage;

class DescriptionClickListener implements android.view.View.OnClickListener {

	final EditDescriptionDialog dialog;

	DescriptionClickListener(EditDescriptionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.hideKeyboard();
		// Only the positive button saves the typed text on the current user and broadcasts it; any
		// other id just closes the dialog.
		if (v.getId() == ViewIds.dialog_positive_button) {
			String description = dialog.descriptionEditText.getText().toString();
			dialog.app.getUserManager().getCurrentUser().setDescription(description);
			dialog.app.getEventBus().post(new StringMessage(description));
		}
		dialog.dismiss();

	}
}
