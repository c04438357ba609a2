/*
 * Writes a checkbox change back into the criteria item at the position captured when the row was
 * bound. In auto-apply mode the fragment applies the criteria at once; otherwise it is only told
 * that the criteria changed.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.widget.CompoundButton;

class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final CriteriaAdapter adapter;
	private final int position;

	public ItemCheckedListener(CriteriaAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		CriteriaItem item = (CriteriaItem) adapter.getItem(position);
		item.checked = isChecked;
		if (adapter.fragment.autoApply) {
			adapter.fragment.applyCriteria();
		} else {
			adapter.fragment.onCriteriaChanged();
		}
	}
}
