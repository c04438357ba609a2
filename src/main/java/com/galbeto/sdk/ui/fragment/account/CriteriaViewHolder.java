/*
 * Holds one row of the criteria list. Only ITEM rows look up their text and checkbox; for TITLE
 * rows both fields stay null, and the adapter reads the title from itemView instead.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.ViewIds;
import com.rey.material.widget.CheckBox;

public class CriteriaViewHolder extends RecyclerView.ViewHolder {

	final CriteriaAdapter adapter;

	TextView itemText;
	CheckBox itemCheckBox;

	public CriteriaViewHolder(CriteriaAdapter adapter, View itemView, int type) {
		super(itemView);
		this.adapter = adapter;

		if (type == CriteriaType.ITEM.ordinal()) {
			itemText = (TextView) itemView.findViewById(ViewIds.advanced_criterias_item_text);
			itemCheckBox = (CheckBox) itemView.findViewById(ViewIds.advanced_criterias_item_checkbox);
		}
	}
}
