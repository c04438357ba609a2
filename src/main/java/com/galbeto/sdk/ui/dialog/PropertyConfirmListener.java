/*
 * Confirms the property dialog. It copies the checked row into selectedPosition and broadcasts an
 * intent carrying that position and the property type's ordinal, keyed by the enum's class name.
 * It then dismisses the dialog.
 */
package com.galbeto.sdk.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.galbeto.sdk.model.PropertyType;

class PropertyConfirmListener implements View.OnClickListener {
	final PropertyListDialog dialog;


	PropertyConfirmListener(PropertyListDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		// getCheckedItemPosition returns ListView.INVALID_POSITION (-1) when no row is checked,
		// and that -1 is then sent as the position.
		this.dialog.selectedPosition = this.dialog.listView.getCheckedItemPosition();
		this.dialog.listView.setItemChecked(this.dialog.selectedPosition, true);
		final Intent dialogResult = new Intent("com.galbeto.sdk.ui.dialog.ProfilePropertiesDialog.ACTION_PROPERTY_CALLBACK");
		dialogResult.putExtra("position", this.dialog.listView.getCheckedItemPosition());
		dialogResult.putExtra(PropertyType.class.getName(), this.dialog.propertyType.ordinal());
		this.dialog.getActivity().sendBroadcast(dialogResult);
		this.dialog.dismiss();
	}
}
