/*
 * Fills an EditableProfileItem row from an EditableItem: title, current and default value,
 * optional icon, click handler and row divider.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.EditableItem;
import com.galbeto.sdk.ui.widget.EditableProfileItem;

class EditableItemHolder extends RecyclerView.ViewHolder {
    EditableProfileItem item;

    EditableItemHolder(EditableProfileItem item) {
        super(item);
        this.item = item;
    }

    void bind(EditableItem data, boolean last) {
        this.item.setTitle(data.getLabel());
        this.item.setValue(data.getValue());
        this.item.setInitialValue(data.getDefaultValue());
        // A zero image id skips the icon call, leaving whatever icon the view already shows.
        if (data.getImageId() != 0) {
            this.item.setIconResource(data.getImageId());
        }
        this.item.setOnClickListener(data.getExternalEditClickListener());
        View divider = this.item.findViewById(ViewIds.profile_item_divider);
        // The divider is optional; 8 is View.GONE and 0 is View.VISIBLE, so only the last row
        // hides it.
        if (divider != null) {
            divider.setVisibility(last ? 8 : 0);
        }
    }
}
