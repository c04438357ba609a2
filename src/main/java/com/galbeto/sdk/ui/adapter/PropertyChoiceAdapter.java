/*
 * Shows Property titles as multiple-choice rows. Each row's checkable text view gets a click
 * listener that checks that position in the parent ListView.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;

import java.util.List;

import tn.network.core.models.data.Property;

public class PropertyChoiceAdapter extends ArrayAdapter<Property> {
    private LayoutInflater inflater;

    public PropertyChoiceAdapter(Context context, int resource, List<Property> properties) {
        // The resource passed to the base adapter is never used by getView, which inflates its own
        // layout.
        super(context, resource, properties);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The offered convertView is ignored and a new row is inflated on every call, so each row
        // gets a listener bound to its current position.
        convertView = inflater.inflate(LayoutIds.list_item_multiple_choice, parent, false);
        TextView textView = (TextView) convertView.findViewById(ViewIds.checkedProperty);
        textView.setOnClickListener(new CheckableItemClickListener(this, textView, parent, position));
        textView.setText(getItem(position).getTitle());
        return convertView;
    }
}
