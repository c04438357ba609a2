/*
 * Feeds a sticky-header grid with photos grouped under headers that show their album name. getView
 * binds a photo cell and shows it checked when the photo is in the selected list. getHeaderId
 * returns each photo's album id, so consecutive photos from one album share a header. Cell and
 * header views are recycled through holders stored in the view tags. Both lists are kept by
 * reference from the caller, so a selection change or addPhotos shows only after the adapter is
 * notified.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.FacebookPhoto;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

public class FacebookPhotoGridAdapter extends BaseAdapter
    implements StickyGridHeadersSimpleAdapter {

    /**
     * Shared with the caller, and grown in place by addPhotos.
     */
    private List<FacebookPhoto> photos;
    /**
     * Only read here, through contains, so FacebookPhoto equality decides which cells appear
     * checked.
     */
    private List<FacebookPhoto> selectedPhotos;

    private LayoutInflater inflater;

    public FacebookPhotoGridAdapter(Context context, List<FacebookPhoto> photos,
            List<FacebookPhoto> selectedPhotos) {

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
        // Positions double as ids, so ids are not stable once the list is changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FacebookPhotoViewHolder holder;
        // Only a freshly inflated cell looks up its views; a recycled one reads them back from its
        // tag.
        if (convertView == null) {
            holder = new FacebookPhotoViewHolder();
            convertView = inflater.inflate(LayoutIds.fb_upload_photo_grid_item, parent, false);
            holder.photoSwitcher = (ProgressImageSwitcher) convertView.findViewById(ViewIds.photo);
            holder.checkMark = (ImageView) convertView.findViewById(ViewIds.check_mark);
            convertView.setTag(holder);
        } else {
            holder = (FacebookPhotoViewHolder) convertView.getTag();
        }
        // The check mark is set on every bind, because a recycled cell may still show the state of
        // another photo.
        updateCheckMark(holder.checkMark, selectedPhotos.contains(photos.get(position)));
        String tag = photos.get(position).getUrl();
        holder.photoSwitcher.setTag(tag);
        holder.photoSwitcher.loadImage(tag);
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        FacebookAlbumViewHolder holder;

        if (convertView == null) {
            holder = new FacebookAlbumViewHolder();
            convertView = inflater.inflate(LayoutIds.fb_upload_photo_album_name, parent, false);
            holder.albumName = (TextView) convertView.findViewById(ViewIds.album_name);

            convertView.setTag(holder);
        } else {
            holder = (FacebookAlbumViewHolder) convertView.getTag();
        }

        // The header text comes from the photo at the header's position, which getHeaderId groups
        // by album.
        holder.albumName.setText(photos.get(position).getAlbumName());

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The album id is the grouping key; photos with equal ids next to each other fall under
        // one header.
        return photos.get(position).getAlbumId();
    }

    public void addPhotos(List<FacebookPhoto> additionalPhotos) {
        // Appends to the caller's list without notifying, so the caller must call
        // notifyDataSetChanged afterwards.
        photos.addAll(additionalPhotos);
    }

    private void updateCheckMark(ImageView checkmark, boolean checked) {
        if (checked) {
            checkmark.setImageResource(DrawableResources.checkbox_fb_checked);
        } else {
            checkmark.setImageResource(DrawableResources.checkbox_fb_normal);
        }
    }
}
