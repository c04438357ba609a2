/*
 * Shows recent photo URI strings as square thumbnails in a RecentPhotosList. Each bind loads the
 * path with Picasso into the holder's image view, resized and center-cropped to the item size
 * dimension, with a small dummy drawable shown while loading. It then attaches a click listener
 * that reports the path to the list's photo listener.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatDrawableManager;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.squareup.picasso.Picasso;

import java.util.List;

class RecentPhotosAdapter extends RecyclerView.Adapter {

    final RecentPhotosList list;

    private List<String> photoPaths;

    private int thumbSize;

    public RecentPhotosAdapter(RecentPhotosList list, List<String> photoPaths) {
        this.list = list;
        this.photoPaths = photoPaths;
        // Read once as a pixel offset, so each thumbnail is thumbSize by thumbSize pixels; a 96
        // value gives 96x96 images.
        this.thumbSize = list.getResources().getDimensionPixelOffset(DimenIds.Communication_Chat_RecentPhotos_Item_Size);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(list.app).inflate(LayoutIds.item_recent_photo, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecentPhotoViewHolder(this, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The root of the inflated item layout must be an AppCompatImageView, or this cast throws.
        AppCompatImageView imageView = (AppCompatImageView) holder.itemView;
        String path = photoPaths.get(position);
        Drawable dummy = AppCompatDrawableManager.get().getDrawable(list.app, DrawableResources.search_dummy_small);
        Picasso.with(list.getContext())
                .load(path)
                .placeholder(dummy)
                .resize(thumbSize, thumbSize).centerCrop()
                .into(imageView);
        // A new listener is set on every bind so a recycled holder reports its current path, not
        // the one it was first bound to.
        imageView.setOnClickListener(new RecentPhotoClickListener(this, path));
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }
}
