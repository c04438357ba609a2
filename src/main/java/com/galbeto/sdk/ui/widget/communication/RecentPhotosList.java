/*
 * A horizontal RecyclerView of recent photos. show makes it visible and starts a new
 * RecentPhotosLoader on each call, while hide only changes visibility. PROJECTION names the media
 * columns for the file path and the date taken. The pick listener is held in a package-visible
 * field.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.galbeto.sdk.DatingApplication;

public class RecentPhotosList extends RecyclerView {
	
	DatingApplication app;
	
	OnPhotoPickedListener listener;
	
	/**
	 * Query columns: the file path and the capture time of each image.
	 */
	static final String[] PROJECTION = {
		MediaStore.Images.Media.DATA,
		MediaStore.Images.Media.DATE_TAKEN
	};

	public RecentPhotosList(Context context, AttributeSet attrs) {
		super(context, attrs);
		app = (DatingApplication) context.getApplicationContext();
		initLayout();
	}

	private void initLayout() {
		setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
	}
	
	public void show() {
		setVisibility(View.VISIBLE);
		loadPhotos();
	}
	
	private void loadPhotos() {
		new RecentPhotosLoader(this).execute();
	}
	
	/**
	 * Only hides the list; a loader started by show keeps running.
	 */
	final void hide() {
		setVisibility(View.GONE);
	}
	
	public void setListener(OnPhotoPickedListener listener) {
		this.listener = listener;
	}
}
