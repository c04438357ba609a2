/*
 * Reuses MatchesListAdapter's user list and holder creation but swaps in MatchesGridItem views.
 * Both overrides are needed together, because the base bind casts the view to MatchesListItem.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.widget.matches.MatchesGridItem;

/**
 * The matched users as grid cells.
 */
public class MatchesGridAdapter extends MatchesListAdapter {

    public MatchesGridAdapter(DatingApplication app) {
        super(app);
    }

    @Override
    protected View createItemView(ViewGroup parent) {
        return new MatchesGridItem(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MatchesGridItem) holder.itemView).bind(users.get(position));
    }
}
