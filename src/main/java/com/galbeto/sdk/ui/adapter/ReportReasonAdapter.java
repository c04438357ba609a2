/*
 * Gives a ListView one CheckedTextView row per report reason, using the platform's single-choice
 * row layout and each Property's title. Item ids are simply the row positions.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

import tn.network.core.models.data.Property;

/** The report reasons as single-choice rows; the list's checked row is the chosen reason. */
public class ReportReasonAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Property> reasons;
    private PositionSelectedListener positionSelectedListener;

    public ReportReasonAdapter(Context context, ArrayList<Property> reasons) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        this.reasons = reasons == null ? new ArrayList<Property>() : reasons;
    }

    public void setPositionSelectedListener(PositionSelectedListener listener) {
        this.positionSelectedListener = listener;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Property getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. The cast holds because the root of
        // simple_list_item_single_choice is a CheckedTextView, and the list view, not this
        // adapter, keeps the checked state.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        view.setText(getItem(position).getTitle());
        return view;
    }
}
