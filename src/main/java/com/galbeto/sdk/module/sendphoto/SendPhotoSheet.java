/*
 * Bottom-sheet dialog for choosing where a photo comes from. onCreateView builds the menu, points
 * each button at one shared click listener and the recent-photos list at a pick callback, then
 * asks the subclass for the actions both forward to. The recent-photos list is shown at once if
 * storage permission is held; otherwise permission is requested, and the list appears when a
 * matching grant arrives on the event bus, which the sheet listens to only between onStart and
 * onStop.
 */
package com.galbeto.sdk.module.sendphoto;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.PermissionResultEvent;
import com.galbeto.sdk.ui.widget.communication.OnPhotoPickedListener;
import com.galbeto.sdk.ui.widget.communication.RecentPhotosList;
import com.galbeto.sdk.util.PermissionHelper;

public abstract class SendPhotoSheet extends BottomSheetDialogFragment {

	protected DatingApplication app;

	private View cameraButton;
	private View facebookButton;
	private View galleryButton;
	private View closeButton;
	private RecentPhotosList recentPhotos;
	SendPhotoActions actions;

	private View.OnClickListener clickListener = new SendPhotoClickListener(this);
	private OnPhotoPickedListener photoCallback = new RecentPhotosCallback(this);
	private boolean facebookEnabled;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // A sheet recreated from saved state closes itself instead of being shown again.
        if (savedInstanceState != null)
            dismiss();
		// app is first set here, after onCreateView has run, so view setup must not use it;
		// onStart, which does, comes later.
		app = (DatingApplication) getContext().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = View.inflate(getContext(), LayoutIds.section_send_photo_menu, null);

		cameraButton = root.findViewById(ViewIds.send_from_camera_btn);
		cameraButton.setOnClickListener(clickListener);
		galleryButton = root.findViewById(ViewIds.send_from_gallery_btn);
		galleryButton.setOnClickListener(clickListener);
		closeButton = root.findViewById(ViewIds.send_photo_menu_close_btn);
		closeButton.setOnClickListener(clickListener);

		recentPhotos = (RecentPhotosList) root.findViewById(ViewIds.recent_photos_list);
		recentPhotos.setListener(photoCallback);

		// The flag is read only here, so setFacebookEnabled must be called before the view is
		// created; otherwise facebookButton stays null.
		if (facebookEnabled) {
			facebookButton = root.findViewById(ViewIds.send_from_fb_btn);
			View fbSpace = root.findViewById(ViewIds.space_near_fb_btn);
			facebookButton.setOnClickListener(clickListener);
			facebookButton.setVisibility(View.VISIBLE);
			fbSpace.setVisibility(View.VISIBLE);
		}

		if (!PermissionHelper.hasStoragePermission(getActivity()))
			PermissionHelper.requestStoragePermission(getActivity());
		else
			recentPhotos.show();

		// Actions are created last; until then SendPhotoClickListener ignores clicks.
		actions = createActions();

		return root;
	}

	abstract protected SendPhotoActions createActions();

	public void showAt(FragmentManager manager, View anchor) {
		// The anchor is not used; the sheet always opens from the bottom of the screen.
		showSheet(manager);
	}

	public void showSheet(FragmentManager manager) {
		show(manager, getTag());
	}

	public boolean isDialogShowing() {
		// False before the dialog exists as well as once it is no longer showing.
		return getDialog() != null && getDialog().isShowing();
	}

	public void close() {
		dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
		app.getEventBus().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		app.getEventBus().unregister(this);
	}

	// == Subscribes
	public void onEvent(PermissionResultEvent e) {
		// Only a result with request code 131 counts, and an empty grant array is treated as
		// denied.
		boolean rightEvent = e.getRequestCode() == 131;
		boolean granted = e.getGrantResults().length > 0 && e.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED;

		if (rightEvent && granted)
			recentPhotos.show();
	}

	public void setFacebookEnabled(boolean facebookEnabled) {
		this.facebookEnabled = facebookEnabled;
	}
}
