/*
 * Builds every row as an EditableProfileItem wrapped in an EditableItemHolder, then binds it from
 * the PropertyItem at that position, paired with the click listener the editors map holds for that
 * row's label.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.model.EditableItem;
import com.galbeto.sdk.model.PropertyItem;
import com.galbeto.sdk.ui.widget.EditableProfileItem;

import java.util.List;
import java.util.Map;

/**
 * The own profile's property rows: each an EditableProfileItem bound by EditableItemHolder, so a
 * tap on a row opens the editor given for its label; rows without an editor only show their value.
 */
public class EditablePropertyAdapter extends PropertyAdapter {
    /**
     * Keyed by row label and looked up again on every bind, so a label with no entry here gives
     * the row a null listener.
     */
    private final Map<String, View.OnClickListener> editors;

    public EditablePropertyAdapter(@NonNull Context context, @NonNull List<PropertyItem> itemList,
                                   Map<String, View.OnClickListener> editors) {
        super(context, itemList);
        this.editors = editors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        EditableProfileItem item = new EditableProfileItem(parent.getContext());
        item.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new EditableItemHolder(item);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item's value fills both of EditableItem's value arguments. The last flag is true
        // only for the final row, e.g. with 5 items position 4 gives 4 + 1 == 5.
        PropertyItem item = (PropertyItem) getItem(position);
        ((EditableItemHolder) holder).bind(new EditableItem(item.getLabel(), item.getValue(), item.getValue(),
                item.getImageId(), editors.get(item.getLabel())), position + 1 == getItemCount());
    }
}
