/*
 * Callback that receives either the chosen gender or a cancel from the gender dialog.
 */
package com.galbeto.sdk.ui.dialog;

import tn.network.core.models.data.profile.Gender;

public interface GenderSelectionListener {
	void onGenderSelected(Gender selected);
	void onCancel();
}
