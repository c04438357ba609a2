/*
 * Recycler adapter for the advanced criteria list, where each CriteriaItem is either a section
 * TITLE or a checkable ITEM. The item's CriteriaType ordinal is used as the view type, which picks
 * the layout and which views the holder looks up. Binding wires each checkbox to an
 * ItemCheckedListener for that position, and the listener writes the checked flag back into the
 * item.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapters.headerfooter.HeaderFooterAdapter;
import com.galbeto.sdk.LayoutIds;

import java.util.List;

public class CriteriaAdapter extends HeaderFooterAdapter {

	final AdvancedCriteriaFragment fragment;

	@Override
	protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		CriteriaViewHolder viewHolder = (CriteriaViewHolder) holder;
		bindCriteriaHolder(viewHolder, position);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
		CriteriaViewHolder holder = createTypedViewHolder(parent, type);
		return holder;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateFallbackViewHolder(ViewGroup parent, int type) {
		CriteriaViewHolder holder = createContentHolder(parent, type);
		return holder;
	}

	public CriteriaAdapter(AdvancedCriteriaFragment fragment, @NonNull List<CriteriaItem> list) {
		this.fragment = fragment;
		setItems(list);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so they stay stable only while the list is not
		// reordered.
		return position;
	}

	protected CriteriaViewHolder createContentHolder(ViewGroup parent, int layoutTypeId) {
		return new CriteriaViewHolder(this, getFallbackView(), layoutTypeId);
	}

	protected CriteriaViewHolder createTypedViewHolder(ViewGroup parent, int layoutTypeId) {
		View view;
		// Titles get a full-width, wrap-content row with weight 1; every other type uses the item
		// layout, which holds the text and checkbox that CriteriaViewHolder looks up.
		if (layoutTypeId == CriteriaType.TITLE.ordinal()) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			view = inflateView(LayoutIds.list_item_advanced_search_title);
			view.setLayoutParams(lp);
		} else {
			view = inflateView(LayoutIds.list_item_advanced_search_item);
		}
		CriteriaViewHolder holder = new CriteriaViewHolder(this, view, layoutTypeId);
		return holder;
	}

	protected void bindCriteriaHolder(CriteriaViewHolder holder, int position) {
		CriteriaType type = getCriteriaType(position);
		switch (type) {
		case ITEM:
			// The old listener is detached before the recycled checkbox is set to this item's
			// state; otherwise that listener would fire and write the state into the item at its
			// stale position.
			holder.itemCheckBox.setOnCheckedChangeListener(null);
			holder.itemCheckBox.setCheckedImmediately(((CriteriaItem) getItem(position)).checked);
			// A fresh listener is created on each bind so that it holds the position being bound
			// now.
			holder.itemCheckBox.setOnCheckedChangeListener(new ItemCheckedListener(this, position));
			holder.itemText.setText(((CriteriaItem) getItem(position)).title);
			break;

		case TITLE:
			TextView textView = getTitleView(holder.itemView);
			textView.setText(((CriteriaItem) getItem(position)).title);
			break;
		}
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = super.getItemViewType(position);
		// A view type of -1 from the base adapter is treated as a plain list item, and its type is
		// taken from the item; other values from the base adapter are passed through unchanged.
		if (viewType == -1) {
			viewType = ((CriteriaItem) getItem(position)).type.ordinal();
		}
		return viewType;
	}

	public CriteriaType getCriteriaType(int position) {
		return ((CriteriaItem) getItem(position)).type;
	}

	protected TextView getTitleView(View itemView) {
		return (TextView) itemView;
	}

	private View inflateView(int layout) {
		LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
		// The view is inflated with no parent, so layout params from the XML root are not applied;
		// the title branch sets its params explicitly for that reason.
		return inflater.inflate(layout, null);
	}
}
