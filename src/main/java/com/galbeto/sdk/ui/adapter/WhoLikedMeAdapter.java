/*
 * Grid adapter with sticky date headers for users who liked the current user. Each cell is a
 * filtered photo section in the who-liked-me payment zone. Its profile comes from the user manager
 * by id, and a profile not yet loaded is requested from the auth manager while the cell is reset.
 * Headers group items by formatted date: positions whose dates format the same share a header id
 * and a header that shows that text.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.listeners.ChatDataListener;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.widget.FilteredUserPhotoSection;
import com.galbeto.sdk.util.DateFormatter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.util.List;

import tn.network.core.models.data.WhoLikedMeUser;
import tn.network.core.models.data.profile.Profile;

public class WhoLikedMeAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    private LayoutInflater inflater;
    /**
     * Told to load more when a bound cell is within five items of the end.
     */
    private ChatDataListener loadMoreListener;
    protected DatingApplication application;
    protected List<WhoLikedMeUser> items;
    private DateFormatter dateFormatter;

    public WhoLikedMeAdapter(Context context, List<WhoLikedMeUser> items) {
        this.application = (DatingApplication) context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.dateFormatter = DateFormatter.getInstance();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PhotoSectionHolder photoSectionHolder;
        // New cells get a holder in their tag and recycled cells reuse it, so the section and its
        // payment zone are set only once per view.
        if (view == null) {
            photoSectionHolder = new PhotoSectionHolder();
            view = this.application.getViewFactory().createFilteredPhotoSection();
            FilteredUserPhotoSection section = (FilteredUserPhotoSection) view;
            section.setPaymentZone(PaymentZone.WHO_LIKED_ME);
            bindPhotoSection(photoSectionHolder, section);
            view.setTag(photoSectionHolder);
        } else {
            photoSectionHolder = (PhotoSectionHolder) view.getTag();
        }
        String profileId = this.items.get(position).getId();
        Profile profile = this.application.getUserManager().getProfile(profileId);
        if (profile == null) {
            // Resetting clears a recycled cell's previous profile while the requested one loads;
            // such cells do not trigger loading more.
            if (photoSectionHolder.section != null) {
                photoSectionHolder.section.reset();
            }
            this.application.getAuthManager().requestProfile(profileId, "WhoLikedMeGridAdapter.getView");
        } else {
            bindProfile(photoSectionHolder, profile);
            maybeLoadMore(position);
        }
        return view;
    }

    protected void maybeLoadMore(int position) {
        // Example: with 20 items, positions 15 to 19 trigger it, since 20 - 15 = 5, and it fires
        // again on each such bind.
        if (this.items.size() - position <= 5 && this.loadMoreListener != null) {
            this.loadMoreListener.onLoadMore();
        }
    }

    protected void bindPhotoSection(PhotoSectionHolder photoSectionHolder, FilteredUserPhotoSection photo) {
        photoSectionHolder.section = photo;
    }

    protected void bindProfile(PhotoSectionHolder photoSectionHolder, Profile profile) {
        photoSectionHolder.section.bindProfile(profile);
    }

    public void setLoadMoreListener(ChatDataListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the hash of the same formatted text the header shows, so items with the same
        // formatted date fall under one header.
        return this.dateFormatter.format(this.items.get(position).getTime().getTime()).hashCode();
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {
        DateHeaderHolder holder;
        if (view == null) {
            holder = new DateHeaderHolder();
            // Inflated against the parent for its layout params but not attached to it.
            view = this.inflater.inflate(LayoutIds.section_liked_me_date, parent, false);
            holder.dateView = (TextView) view.findViewById(ViewIds.date);
            view.setTag(holder);
        } else {
            holder = (DateHeaderHolder) view.getTag();
        }
        holder.dateView.setText(formatDate(position));
        return view;
    }

    protected String formatDate(int position) {
        return this.dateFormatter.format(this.items.get(position).getTime().getTime());
    }
}
