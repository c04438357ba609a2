/*
 * Backs a plain grid of Instagram media, showing each item's thumbnail with a check mark when it
 * is in the caller's selected list. Cells are recycled through holders stored in view tags. Both
 * lists are held by reference, so changes show only after the adapter is notified.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.instagram.InstagramMedia;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;

import java.util.List;

public class InstagramPhotoGridAdapter extends BaseAdapter {
    private List<InstagramMedia> photos;
    private List<InstagramMedia> selectedPhotos;

    private LayoutInflater inflater;

    public InstagramPhotoGridAdapter(Context context, List<InstagramMedia> photos,
            List<InstagramMedia> selectedPhotos) {

        inflater = LayoutInflater.from(context);
        this.photos = photos;
        this.selectedPhotos = selectedPhotos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InstagramPhotoViewHolder holder;
        if (convertView == null) {
            // A new holder is built only when no recycled view is offered.
            holder = new InstagramPhotoViewHolder(this);
            convertView = inflater.inflate(LayoutIds.instagram_upload_photo_grid_item, parent, false);
            holder.photoSwitcher = (ProgressImageSwitcher) convertView.findViewById(ViewIds.photo);
            holder.checkMark = (ImageView) convertView.findViewById(ViewIds.check_mark);
            convertView.setTag(holder);
        } else {
            holder = (InstagramPhotoViewHolder) convertView.getTag();
        }

        InstagramMedia media = photos.get(position);
        // Selection follows InstagramMedia equality through contains and is reset on every bind,
        // because cells are recycled.
        updateCheckMark(holder.checkMark, selectedPhotos.contains(media));
        // The grid loads the thumbnail URL rather than a full-size image.
        String tag = media.getThumbnailPhotoUrl();
        holder.photoSwitcher.loadImage(tag);

        return convertView;
    }

    /**
     * Reuses the Facebook checkbox drawables for both states.
     */
    private void updateCheckMark(ImageView checkmark, boolean checked) {
        if (checked) {
            checkmark.setImageResource(DrawableResources.checkbox_fb_checked);
        } else {
            checkmark.setImageResource(DrawableResources.checkbox_fb_normal);
        }
    }
}
