/*
 * A grid of recent videos, with six columns on tablets and three otherwise. It owns a Picasso
 * instance that is built with a video thumbnail request handler when the view is attached and shut
 * down when it is detached. The selected position uses NO_POSITION for none, and every change
 * refreshes the adapter. show makes the list visible and starts a new RecentVideosLoader on each
 * call.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.ConnectivityUtils;
import com.squareup.picasso.Picasso;

public class RecentVideosList extends RecyclerView {

	DatingApplication app;
    Picasso picasso;
    VideoThumbnailRequestHandler picassoListener;
	RecentVideoItem adapter;
	
	OnVideoPickedListener selectionListener;
	/**
	 * RecyclerView.NO_POSITION (-1) means that no video is selected.
	 */
	int selectedPosition = NO_POSITION;
	
	static final String[] PROJECTION = {
        MediaStore.Video.Media._ID,
		MediaStore.Images.Media.DATA,
        MediaStore.Video.Media.DATE_TAKEN
	};

	public RecentVideosList(Context context, AttributeSet attrs) {
		super(context, attrs);
		app = (DatingApplication) context.getApplicationContext();
		
		// Built once in the constructor and reused each time Picasso is rebuilt on attach.
		picassoListener = new VideoThumbnailRequestHandler(this);

		initLayout();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The null check stops a second instance on repeated attach calls; while the view is
		// detached picasso is null, so any use of it must expect that.
		if (picasso == null) {
			picasso = new Picasso.Builder(getContext().getApplicationContext())
					.addRequestHandler(picassoListener).build();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (picasso != null) {
			picasso.shutdown();
			// Cleared because a shut-down Picasso cannot be used again, so the next attach builds
			// a new one.
			picasso = null;
		}
	}

	private void initLayout() {
		// For example, a tablet gets rows of 6 thumbnails and a phone gets rows of 3.
		setLayoutManager(new GridLayoutManager(getContext(), ConnectivityUtils.isTablet(app) ? 6 : 3));
	}
	
	public void show() {
		setVisibility(View.VISIBLE);
		loadVideos();
	}
	
	private void loadVideos() {
		new RecentVideosLoader(this).execute();
	}
	
	final void hide() {
		setVisibility(View.GONE);
	}
	
	public void setSelectionListener(OnVideoPickedListener listener) {
		this.selectionListener = listener;
	}
	
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		
		// Rebinding all items redraws both the old and the new selected rows; with no adapter yet,
		// the position is only stored.
		if (getAdapter() != null) {
			getAdapter().notifyDataSetChanged();
		}
	}
}
