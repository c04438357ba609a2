/*
 * Adapts a list of Media to RecyclerView rows: getItemViewType picks video or photo per item,
 * onCreateViewHolder builds the matching view at the configured size, and onBindViewHolder loads
 * it. The setters other than setMedia only store values and notify nothing, so they affect only
 * views created or bound afterwards. Taps reach an AdapterView.OnItemClickListener with a null
 * parent and the position passed as both position and id.
 */
package com.galbeto.sdk.ui.widget.hphotolist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.ProgressVideoView;

import java.util.ArrayList;
import java.util.List;

import it.sephiroth.android.library.widget.AdapterView;
import tn.network.core.models.data.Media;
import tn.network.core.models.data.Video;

/**
 * The items of a HorizontalPhotoList: a ProgressImageSwitcher per photo and a ProgressVideoView per
 * video, each of the given width and height.
 */
public class HorizontalPhotoAdapter extends RecyclerView.Adapter<HorizontalPhotoAdapter.Holder> {

    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_VIDEO = 1;

    private final Context context;
    private List<Media> media = new ArrayList<Media>();
    /**
     * MATCH_PARENT until setItemSize is called; both sizes go straight into the LayoutParams of
     * each new item view.
     */
    private int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int itemHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    private int progressResource;
    private boolean progressTextEnabled;
    private int defaultPhotoRes;
    private AdapterView.OnItemClickListener clickListener;

    public HorizontalPhotoAdapter(Context context) {
        this.context = context;
    }

    public void setMedia(List<Media> media) {
        // A null list becomes an empty one, so getItemCount never meets null; a non-null list is
        // kept as given, not copied, so the caller's later changes show only after another notify.
        this.media = media == null ? new ArrayList<Media>() : media;
        notifyDataSetChanged();
    }

    /**
     * Views already created keep their old LayoutParams, because the size is applied only in
     * onCreateViewHolder.
     */
    public void setItemSize(int width, int height) {
        itemWidth = width;
        itemHeight = height;
    }

    public void setProgressResource(int progressResource) {
        this.progressResource = progressResource;
    }

    public void setProgressTextEnabled(boolean progressTextEnabled) {
        this.progressTextEnabled = progressTextEnabled;
    }

    public void setDefaultPhotoRes(int defaultPhotoRes) {
        this.defaultPhotoRes = defaultPhotoRes;
    }

    public void setClickListener(AdapterView.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return media.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any Media that is a Video gets the video type; every other kind falls back to photo.
        return media.get(position) instanceof Video ? TYPE_VIDEO : TYPE_PHOTO;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view's class marks its type, and onBindViewHolder checks that class with instanceof
        // rather than reading the view type again.
        View view = viewType == TYPE_VIDEO ? new ProgressVideoView(context, null) : new ProgressImageSwitcher(context, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Media item = media.get(position);
        if (holder.itemView instanceof ProgressVideoView) {
            ((ProgressVideoView) holder.itemView).loadPreview(item.getAvatarUrl(), itemWidth, itemHeight);
        } else {
            ProgressImageSwitcher switcher = (ProgressImageSwitcher) holder.itemView;
            // Zero means unset, and the switcher keeps its own progress resource.
            if (progressResource != 0) {
                switcher.setProgressResource(progressResource);
            }
            if (progressTextEnabled) {
                switcher.setLoadingText(StringResources.loading);
            }
            switcher.setEmptyImage(defaultPhotoRes);
            switcher.setMedia(item);
        }
        // A new listener is set on every bind, replacing the one left from the view's previous
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so items inserted or
                // removed since binding don't shift the report; NO_POSITION means the holder is
                // being removed or its data is pending.
                int pos = holder.getAdapterPosition();
                if (clickListener != null && pos != RecyclerView.NO_POSITION) {
                    // Receivers get a null AdapterView, so they must not use that argument.
                    clickListener.onItemClick(null, v, pos, pos);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
