/*
 * Click listener that keeps a reference to its PropertyListDialog and dismisses it on any click.
 */
package com.galbeto.sdk.ui.dialog;

import android.view.View;

/**
 * Closes the property list without a choice.
 */
class PropertyCancelListener implements View.OnClickListener {
	final PropertyListDialog dialog;

	PropertyCancelListener(PropertyListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
