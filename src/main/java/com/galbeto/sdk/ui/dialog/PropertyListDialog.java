/*
 * Shows the values of one PropertyType as a single-choice list and sends the pick out through a
 * broadcast from PropertyConfirmListener. The type travels as its ordinal in the fragment
 * arguments. onCreate loads the values from PropertyHelper.valuesMap into items. onActivityCreated
 * then builds the adapter over items, restores the saved type and position, binds the buttons and
 * checks selectedPosition.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.PropertyHelper;
import com.galbeto.sdk.model.PropertyType;
import com.galbeto.sdk.ui.adapter.PropertyChoiceAdapter;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.Property;

public class PropertyListDialog extends DialogFragment {

	protected ListView listView;
	protected BaseAdapter adapter;
	/**
	 * Package-visible so the confirm handler can write it; starts as the value given to
	 * newInstance.
	 */
	int selectedPosition;
	private Button positiveButton;
	private Button negativeButton;
	protected List<Property> items = new ArrayList<>();
	protected PropertyType propertyType;


	public static PropertyListDialog newInstance(PropertyType type, int currentlySelected) {
		final Bundle args = new Bundle();
		// The type is stored as its ordinal, so reading it back depends on PropertyType keeping
		// the same order.
		args.putInt(PropertyType.class.getName(), type.ordinal());
		final PropertyListDialog fragment = new PropertyListDialog();
		fragment.setArguments(args);
		// selectedPosition is a plain field, not an argument; after recreation it is taken from the
		// saved "position".
		fragment.setSelectedPosition(currentlySelected);
		return fragment;
	}


	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Sets the Dialog theme first; setDialogTheme then reads it back through getTheme() and
		// switches to STYLE_NO_TITLE, so the result is an untitled dialog in that theme.
		setStyle(STYLE_NORMAL, StyleResources.Dialog);

		final int ordinal = getArguments().getInt(PropertyType.class.getName());
		this.propertyType = PropertyType.values()[ordinal];
		// A type with no entry in the map leaves items empty and dismisses the dialog from
		// onCreate.
		final List<Property> select = PropertyHelper.valuesMap.get(this.propertyType);
		if (select != null) {
			items.addAll(select);
			final List<String> choices = new ArrayList<>();
			for (int i = 0; i < items.size(); i++) {
				choices.add(items.get(i).getTitle());
			}
			setDialogTheme();

		} else
			dismiss();
	}


	protected void setDialogTheme() {
		setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(PropertyType.class.getName(), propertyType.ordinal());
		// Saves the row checked on screen, so a pick that was not confirmed survives recreation.
		outState.putInt("position", listView.getCheckedItemPosition());
		super.onSaveInstanceState(outState);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		listView = (ListView) getView().findViewById(android.R.id.list);
		setupAdapter();
		// The saved position replaces the one from newInstance, which lived only in a field and is
		// gone after recreation.
		if (savedInstanceState != null) {
			final int ordinal = savedInstanceState.getInt(PropertyType.class.getName());
			this.propertyType = PropertyType.values()[ordinal];
			listView.setItemChecked(savedInstanceState.getInt("position"), true);
			selectedPosition = savedInstanceState.getInt("position");
		}
		bindButtons();
		// Runs after bindButtons has switched on single-choice mode; ListView ignores
		// setItemChecked while its choice mode is none.
		selectCurrentItem();
	}


	private void bindButtons() {
		// The title is looked up through the Dialog's window, while the buttons below are found in
		// the fragment view.
		final TextView title = (TextView) getDialog().findViewById(ViewIds.dialog_title);
		title.setText(getString(PropertyHelper.getPropertyTitleResId(propertyType)));
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setVisibility(View.VISIBLE);
		positiveButton = (Button) getView().findViewById(ViewIds.dialog_positive_button);
		positiveButton.setOnClickListener(new PropertyConfirmListener(this));
		negativeButton = (Button) getView().findViewById(ViewIds.dialog_negative_button);
		negativeButton.setOnClickListener(new PropertyCancelListener(this));
	}


	private void selectCurrentItem() {
		listView.setItemChecked(selectedPosition, true);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.dialog_profile_properties, container, false);
	}


	private void setupAdapter() {
		// The adapter is given the items list filled in onCreate; it must be built before any row
		// is checked.
		adapter = new PropertyChoiceAdapter(getActivity(), LayoutIds.list_item_multiple_choice, items);
		listView.setAdapter(adapter);
	}

}
