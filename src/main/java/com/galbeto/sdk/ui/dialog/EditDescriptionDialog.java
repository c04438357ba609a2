/*
 * Shows a dialog that edits the current user's profile description. The layout is inflated in
 * onCreateView. Then onActivityCreated resolves the application, restores any text saved across
 * recreation, and binds the EditText and both buttons to one shared click listener. That listener
 * reads the package-private app and descriptionEditText fields when a button is clicked, so both
 * must be set before any click.
 */
package com.galbeto.sdk.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;

import tn.network.core.models.data.profile.Profile;

public class EditDescriptionDialog extends DialogFragment {

    private String description;

    DatingApplication app;

    EditText descriptionEditText;

    /**
     * Bundle key under which unsaved editor text survives recreation.
     */
    private static String descriptionKey = "description";

	private View.OnClickListener clickListener = new DescriptionClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.dialog_edit_description, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NORMAL, StyleResources.DialogNoTitle);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves what the user has typed rather than the profile value, so an edit in progress
		// survives recreation; descriptionEditText must already be bound here.
		outState.putString(descriptionKey, descriptionEditText.getText().toString());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		app = (DatingApplication) getActivity().getApplication();

		if (savedInstanceState != null)
			if (savedInstanceState.containsKey(descriptionKey))
				description = savedInstanceState.getString(descriptionKey);
		bindDescription();
	}

	private void bindDescription() {
		Profile me = app.getUserManager().getCurrentUser();
		descriptionEditText = (EditText) getView().findViewById(ViewIds.dialog_description);
		// Restored text wins; when none was saved, or it is empty, the field falls back to the
		// description stored on the profile.
		if (!TextUtils.isEmpty(description))
			descriptionEditText.setText(description);
		else
			descriptionEditText.setText(me.getDescription());
		getView().findViewById(ViewIds.dialog_positive_button).setOnClickListener(clickListener);
		getView().findViewById(ViewIds.dialog_negative_button).setOnClickListener(clickListener);
	}

	final void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(descriptionEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
