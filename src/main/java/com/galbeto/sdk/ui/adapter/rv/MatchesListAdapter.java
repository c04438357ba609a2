/*
 * Keeps its own copy of the matched users and shows each one through a MatchesListItem bound in
 * onBindViewHolder. setUsers replaces the whole list and redraws every row. Subclasses change the
 * row view through createItemView.
 */
package com.galbeto.sdk.ui.adapter.rv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.listeners.MatchesAdapterCallback;
import com.galbeto.sdk.ui.widget.matches.MatchesListItem;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.MatchesUser;

/**
 * The matched users as list rows.
 */
public class MatchesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MatchesAdapterCallback {

    protected final DatingApplication app;
    /**
     * Owned by the adapter: setUsers copies into it, so later changes to the caller's list do not
     * show up here.
     */
    protected final List<MatchesUser> users = new ArrayList<>();

    public MatchesListAdapter(DatingApplication app) {
        this.app = app;
    }

    @Override
    public void setUsers(List<MatchesUser> users) {
        this.users.clear();
        this.users.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Hook for subclasses. The view it returns must match the type that onBindViewHolder casts to.
     */
    protected View createItemView(ViewGroup parent) {
        return new MatchesListItem(parent.getContext());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = createItemView(parent);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, which is why an empty anonymous subclass is needed
        // here.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MatchesListItem) holder.itemView).bind(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
