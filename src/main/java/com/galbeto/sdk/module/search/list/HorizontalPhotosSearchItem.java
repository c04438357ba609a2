/*
 * Search list row that shows photos in a swipeable horizontal list, one screen-wide item per page,
 * with an "n/total" counter. bindContent resets the counter to 1 and registers a listener that
 * updates it on each page change. The list is started by a task posted when the view attaches.
 * When the number of photos held differs from the profile's photo count, the row asks the auth
 * manager for the full profile.
 */
package com.galbeto.sdk.module.search.list;

import android.content.Context;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.hphotolist.HorizontalPhotoList;
import com.galbeto.sdk.ui.widget.hphotolist.PhotoListListener;
import com.galbeto.sdk.util.AppUtils;

import tn.network.core.models.data.profile.Profile;

public class HorizontalPhotosSearchItem extends SearchListItemSinglePhoto {

	/**
	 * Filled with the shown number and the total, so photo 2 of 7 gives "2/7".
	 */
	private String countFormat = "%s/%s";
	
	/**
	 * Assigned in initContent, which runs inside the base constructor. It must stay without an
	 * initialiser, since one would overwrite that value once the base constructor returns.
	 */
	HorizontalPhotoList photoList;
	/**
	 * Current profile in this view. We need to retain the profile to have any
	 * way to change the photos counter when user swipes photos.
	 * */
	private Profile profile;

	public HorizontalPhotosSearchItem(Context context) {
		super(context);
	}

	/**
	 * Updates the photo counter on the right bottom corner.
	 * 
	 * @param number
	 *            is the number of the shown photo. It starts with 1 as the
	 *            first.
	 * */
	void showPhotoCount(int number) {
		String counterText = String.format(countFormat, number,
				profile.getPhotoCount());
		photosCountText.setText(counterText);
	}

	@Override
	protected void initContent() {

		int padding = app.getResources().getDimensionPixelOffset(
				DimenIds.Search_Horizontal_List_Padding);
		int dividerWidth = app.getResources().getDimensionPixelOffset(
				DimenIds.Search_Horizontal_List_Divider_Width);

		// Each page is the screen width minus the side padding on both sides: 1080 px with 24 px
		// padding gives 1032 px.
		int expectedWidth = AppUtils.getScreenWidth(app) - 2 * padding;

		photoList = (HorizontalPhotoList) findViewById(ViewIds.photo_section);

		photoList.setPagingEnabled(true);
		photoList.setSidePadding(padding);
		photoList.setDividerWidth(dividerWidth);
		photoList.setItemWidth(expectedWidth);
		photoList.setHeightRatio(1f);
		photoList.setProgressTextEnabled(getResources().getBoolean(
				BoolResources.Search_ProgressText_Enabled));
		
	}

	/**
	 * This is set only after the base constructor returns, so it is usable in bindContent but not
	 * in initContent.
	 */
	private PhotoListListener photoListener = new HorizontalPhotoSelectionListener(this);

	@Override
	protected void bindContent(Profile profile) {
		this.profile = profile;
		photoList.setProgressResource(getProgressText(this.profile));
		photoList.setListener(photoListener);
		photoList.bindProfile(this.profile);
		showPhotoCount(1);
		if (hasMorePhotos(this.profile)) {
			app.getAuthManager().requestProfile(this.profile.getId(), "SearchListItem.bindPhotoSection");
		}
	}

	private boolean hasMorePhotos(Profile profile) {
		// Because the check uses inequality, a profile holding more photos than its count also
		// triggers a request.
		return profile.getPhotoCount() != profile.getPhotos().size();
	}

	@Override
	protected int getLayoutId() {
		return LayoutIds.item_search_horiz_photos;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		HorizontalPhotosStartTask startTask = new HorizontalPhotosStartTask(this);
		// Posting defers the start until the view's message queue runs the task, after attaching
		// has finished.
		post(startTask);
	}

}
