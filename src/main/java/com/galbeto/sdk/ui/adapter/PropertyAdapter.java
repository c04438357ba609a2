/*
 * Header/footer recycler adapter that lists profile properties, each row showing an icon, title
 * and value with a divider. Item rows are inflated from the property layout, while the base
 * class's fallback view is wrapped in the same holder class with its property fields left null.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.model.PropertyItem;

import java.util.List;

public class PropertyAdapter extends com.adapters.headerfooter.HeaderFooterAdapter {
    /**
     * Created from the constructor's context and used for every item row.
     */
    @NonNull
    private LayoutInflater inflater;

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((PropertyViewHolder) holder, position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFallbackViewHolder(ViewGroup parent, int viewType) {
        // The base class's fallback view is wrapped as it is; no new view is inflated.
        return createHeaderHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public PropertyAdapter(@NonNull Context context, @NonNull List<PropertyItem> itemList) {
        // The list goes to the base class; rows read it back through getItem as PropertyItem.
        setItems(itemList);
        this.inflater = LayoutInflater.from(context);
    }

    public PropertyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // With a null parent the layout's root width and height params are not applied.
        View view = this.inflater.inflate(getItemLayoutId(), null);
        return new PropertyViewHolder(view, viewType);
    }

    public void bindItemHolder(PropertyViewHolder holder, int position) {
        PropertyItem item = (PropertyItem) getItem(position);
        // The icon view is optional in the layout, so it is set only when present.
        if (holder.icon != null) {
            holder.icon.setImageResource(item.getImageId());
        }
        holder.title.setText(item.getLabel());
        holder.value.setText(item.getValue());
        // Only the row at the last position hides its divider.
        if (position + 1 == getItemCount() && holder.divider != null) {
            holder.divider.setVisibility(View.GONE);
        }
    }

    protected PropertyViewHolder createHeaderHolder(ViewGroup parent, int viewType) {
        return new PropertyViewHolder(getFallbackView(), viewType);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected int getItemLayoutId() {
        return LayoutIds.item_list_profile_property;
    }
}
