/*
 * Asks the user to pick a gender between two compound buttons that clear each other when clicked.
 * The confirm and cancel handlers are created in the constructor and read the package-level
 * listener and maleButton fields to report the choice. The listener is set only through
 * setListener and is not saved. After the fragment is recreated it is null, and both buttons then
 * just dismiss.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;

public class GenderSelectionDialog extends DialogFragment {

	/**
	 * Package-visible so the confirm and cancel handlers can read it; may be null.
	 */
	GenderSelectionListener listener;

	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;

	protected CompoundButton femaleButton;
	/**
	 * Assigned in onCreateView; the click handlers read these directly, so they must not fire
	 * before the view exists.
	 */
	protected CompoundButton maleButton;


	/**
	 * Fragments need a public no-argument constructor to be re-created by the framework; the
	 * handlers are made here so they exist before onCreateView.
	 */
	public GenderSelectionDialog() {
		positiveListener = new ConfirmGenderListener(this);
		negativeListener = new CancelGenderListener(this);
	}


	/**
	 * Passes no arguments; the dialog has no state beyond the listener.
	 */
	public static GenderSelectionDialog newInstance() {

		GenderSelectionDialog fragment = new GenderSelectionDialog();

		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(STYLE_NO_TITLE, StyleResources.Dialog);
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutIds.dialog_gender_selection, container, false);

		maleButton = (CompoundButton) view.findViewById(ViewIds.dialog_radio_male);
		femaleButton = (CompoundButton) view.findViewById(ViewIds.dialog_radio_female);

		femaleButton.setOnClickListener(new FemaleCheckListener(this));

		maleButton.setOnClickListener(new MaleCheckListener(this));

		Button positiveButton = (Button) view.findViewById(ViewIds.dialog_positive_button);
		positiveButton.setOnClickListener(positiveListener);

		Button negativeButton = (Button) view.findViewById(ViewIds.dialog_negative_button);
		negativeButton.setOnClickListener(negativeListener);

		TextView dialogHeader = (TextView) view.findViewById(ViewIds.dialog_title);
		// The header text comes from the error_choose_gender string.
		dialogHeader.setText(StringResources.error_choose_gender);

		return view;
	}


	public void setListener(GenderSelectionListener listener) {
		this.listener = listener;
	}

}
