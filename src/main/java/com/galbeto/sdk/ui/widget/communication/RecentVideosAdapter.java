/*
 * Binds RecentVideoItem entries to thumbnail cells in a RecentVideosList. Each bind asks the
 * list's Picasso instance for a thumbnail keyed by the list's video scheme plus the item's Uri. It
 * shows a check mark when the item's id equals the list's selectedPosition, and sets a click
 * listener carrying the item.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;

import java.util.List;

class RecentVideosAdapter extends RecyclerView.Adapter {

    final RecentVideosList list;

    private List<RecentVideoItem> videoItems;

    public RecentVideosAdapter(RecentVideosList list, List<RecentVideoItem> videoItems) {
        this.list = list;
        this.videoItems = videoItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(list.app).inflate(LayoutIds.item_recent_video, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecentVideosViewHolder(this, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // The item layout must contain AppCompatImageViews with the ids video_thumb and
        // check_mark, or these casts fail.
        AppCompatImageView thumb = (AppCompatImageView) view.findViewById(ViewIds.video_thumb);
        AppCompatImageView checkMark = (AppCompatImageView) view.findViewById(ViewIds.check_mark);
        RecentVideoItem item = videoItems.get(position);
        // The placeholder drawable is fetched again on every bind.
        Drawable dummy = AppCompatDrawableManager.get().getDrawable(list.app, DrawableResources.search_dummy_small);
        // thumbnail request key: "<scheme>:<video uri>"
        list.picasso.load(list.picassoListener.videoScheme + ":" + item.getUri())
                .placeholder(dummy)
                .into(thumb);

        // Compares the item's id, not the adapter position, with selectedPosition: an item with id
        // 57 is marked only when selectedPosition is 57. The else branch clears a mark left on a
        // recycled cell.
        if (item.getItemId() == list.selectedPosition) {
            checkMark.setImageResource(DrawableResources.ic_mark);
        } else {
            checkMark.setImageDrawable(null);
        }

        // A fresh listener on every bind keeps a recycled cell tied to its current item.
        view.setOnClickListener(new RecentVideoClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return videoItems.size();
    }
}
