/*
 * Lets the user edit the current user's profession in an untitled dialog. onViewCreated binds the
 * field and both buttons. onActivityCreated then fills the field from saved state, or from the
 * stored profession when there is none. The positive button writes the text back to the user and
 * posts it as a StringEvent. Any click dismisses the dialog.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.StringEvent;

public class EditProfessionDialog extends DialogFragment implements View.OnClickListener {

	/**
	 * The same key is used to save the typed text and to read it back.
	 */
	private static String PROFESSION_KEY = "key_profession";

	private EditText professionField;
	private String profession;
	private DatingApplication app;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.dialog_edit_profession, container, false);
		return view;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(STYLE_NORMAL, StyleResources.DialogNoTitle);
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the text as typed, so edits that were not confirmed survive recreation.
		outState.putString(PROFESSION_KEY, professionField.getText().toString());
		super.onSaveInstanceState(outState);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		app = (DatingApplication) getActivity().getApplication();

		// Saved text takes priority over the stored profession; the stored value is used only on a
		// first showing.
		if (savedInstanceState != null && savedInstanceState.containsKey(PROFESSION_KEY)) {
			profession = savedInstanceState.getString(PROFESSION_KEY);
		} else {
			profession = app.getUserManager().getCurrentUser().getProfession();
		}

		professionField.setText(profession);
	}


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		professionField = (EditText) view.findViewById(ViewIds.profession);

		view.findViewById(ViewIds.dialog_positive_button).setOnClickListener(this);
		view.findViewById(ViewIds.dialog_negative_button).setOnClickListener(this);
	}


	@Override
	public void onClick(View view) {
		// Only the positive button commits; the negative button and any other view go straight to
		// dismiss.
		if (view.getId() == ViewIds.dialog_positive_button) {
			String profession = professionField.getText().toString();
			app.getUserManager().getCurrentUser().setProfession(profession);
			app.getEventBus().post(new StringEvent(profession));
		}
		dismiss();
	}

}
