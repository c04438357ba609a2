/*
 * Click handler for the registration birthday field. It resets the hint colour to the normal text
 * colour and opens the age picker at the saved birthday, or, when none is set, at the date from
 * getMinBirthdayMillis. The chosen date comes back through BirthdayPickerCallback.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.ui.dialog.AgePickerListener;

class BirthdayClickListener implements View.OnClickListener {

	final RegistrationFragment fragment;
	AgePickerListener birthdayPicker;

	BirthdayClickListener( RegistrationFragment registrationFragment ) {
		fragment = registrationFragment;
		birthdayPicker = new BirthdayPickerCallback( this );
	}

	@Override
	public void onClick( final View v ) {
		fragment.setBirthdayHintColor( fragment.getResources().getColor( ColorResources.auth_textColorPrimary ) );
		final long minAge = fragment.registrationData.getBirthdayTime() != 0
				? fragment.registrationData.getBirthdayTime()
				: fragment.getMinBirthdayMillis();
		fragment.getUiNotifier().showAgePicker(minAge, birthdayPicker);
	}

}
