/*
 * Holder shared by property rows and the adapter's fallback view, finding a row's child views by
 * id once at creation.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.ViewIds;

public class PropertyViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final ImageView icon;
    public final TextView title;
    public final TextView value;

    public PropertyViewHolder(View itemView, int i) {
        super(itemView);
        // only regular items (view type -1) carry the property views
        if (i == -1) {
            this.icon = (ImageView) itemView.findViewById(ViewIds.profile_item_image);
            this.title = (TextView) itemView.findViewById(ViewIds.profile_item_title);
            this.value = (TextView) itemView.findViewById(ViewIds.profile_item_value);
            this.divider = itemView.findViewById(ViewIds.profile_item_divider);
            return;
        }
        // Any other view type, such as the fallback view, leaves all four fields null, so it must
        // not be bound as a property row.
        this.icon = null;
        this.title = null;
        this.value = null;
        this.divider = null;
    }
}
