// Stand-in for the outside header/footer RecyclerView adapter base (not served here). The app names
// it three ways: com.adapters.headerfooter.HeaderFooterAdapter, com.common.adapter.BaseItemAdapter
// and the obfuscated com.c.a.a_2; this one class takes all their callers. Adapter positions run:
// the header (when set), the items, then the footers. Item positions passed to subclasses and to
// getItem are adapter positions.
package com.adapters.headerfooter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** getItemViewType's answer for an item; subclasses give items their own types. */
    private static final int ITEM_TYPE = -1;
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private static final int FOOTER_TYPE = Integer.MIN_VALUE + 1;

    private List<?> items = Collections.emptyList();
    private View headerView;
    private final List<View> footerViews = new ArrayList<>();

    protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type);

    /** The holder for the header view (getFallbackView()). */
    protected abstract RecyclerView.ViewHolder onCreateFallbackViewHolder(ViewGroup parent, int type);

    public void setItems(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
    }

    /** The item at an adapter position. */
    public Object getItem(int position) {
        return items.get(position - headerCount());
    }

    public void setHeaderView(View view) {
        headerView = view;
    }

    /** The header view, null when there is none. */
    public View getFallbackView() {
        return headerView;
    }

    public void addFooterView(View view) {
        footerViews.add(view);
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + items.size() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER_TYPE;
        }
        int footer = position - headerCount() - items.size();
        return footer >= 0 ? FOOTER_TYPE + footer : ITEM_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_TYPE) {
            return onCreateFallbackViewHolder(parent, viewType);
        }
        if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footerViews.size()) {
            return new FooterHolder(footerViews.get(viewType - FOOTER_TYPE));
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = position - headerCount();
        if (index >= 0 && index < items.size()) {
            onBindItemViewHolder(holder, position);
        }
    }

    private static final class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View view) {
            super(view);
        }
    }
}
