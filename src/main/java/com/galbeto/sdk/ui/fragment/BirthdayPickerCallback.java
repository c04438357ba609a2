/*
 * Takes the date chosen in the age picker, shows it formatted in the fragment's birthday field and
 * stores the millis in its registration data; a cancel leaves both unchanged.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.ui.dialog.AgePickerListener;

class BirthdayPickerCallback implements AgePickerListener {

	final BirthdayClickListener clickHandler;

	BirthdayPickerCallback( BirthdayClickListener clickListener ) {
		clickHandler = clickListener;
	}

	@Override
	public void onDateSelected( final long time ) {
		final String birthdayString = clickHandler.fragment
				.formatBirthday( time );
		clickHandler.fragment.setBirthdayText( String.valueOf( birthdayString ) );
		clickHandler.fragment.registrationData.setBirthdayTime( time );
	}

	@Override
	public void onCancel() {
	}

}
