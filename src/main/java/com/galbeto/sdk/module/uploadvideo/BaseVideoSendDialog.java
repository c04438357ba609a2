/*
 * Base bottom dialog that lets the user pick a video from the camera, the gallery or a
 * recent-videos list, then upload it. onCreateView wires the buttons and either requests storage
 * permission or shows the recent list. onActivityCreated then fetches the application and upload
 * manager and restores saved state, relying on the views already existing. The selection listener
 * stores the picked Uri and reveals the upload button, and the upload listener checks that Uri
 * against the manager's limits before calling the subclass's sendVideo. Subclasses decide what a
 * source choice posts and how the video is sent.
 */
package com.galbeto.sdk.module.uploadvideo;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StyleResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.PermissionResultEvent;
import com.galbeto.sdk.manager.VideoUploadManager;
import com.galbeto.sdk.ui.widget.communication.OnVideoPickedListener;
import com.galbeto.sdk.ui.widget.communication.RecentVideosList;
import com.galbeto.sdk.util.PermissionHelper;

public abstract class BaseVideoSendDialog extends AppCompatDialogFragment {

    protected View cameraButton;
    protected View galleryButton;
    protected View closeButton;
    protected View uploadButton;

    protected RecentVideosList recentVideosList;

    /**
     * Set by the selection listener, read by the upload listener, and persisted across recreation
     * under selected_uri.
     */
    protected Uri selectedUri;

    private View.OnClickListener sourceClickListener = new SourceButtonClickListener(this);
    private OnVideoPickedListener videoSelectionListener = new BaseVideoSendSelectionListener(this);
    private View.OnClickListener uploadClickListener = new UploadButtonListener(this);

    protected VideoSourceListener sourceListener;

    /**
     * Supplies the duration and size limits checked before sending.
     */
    protected VideoUploadManager videoValidator;
    protected DatingApplication app;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, StyleResources.UploadDialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cached here for the event bus calls in onStart and onStop, which run after this method.
        app = (DatingApplication) getContext().getApplicationContext();
        videoValidator = app.getVideoUploadManager();

        restoreState(savedInstanceState);
    }

    protected void restoreState(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("selected_position") && recentVideosList != null) {
                recentVideosList.setSelectedPosition(bundle.getInt("selected_position"));
               // A saved position of -1 means nothing was selected, so the button stays hidden. A
               // saved 2 selects that item and shows the button.
               uploadButton.setVisibility(recentVideosList.getSelectedPosition() != -1 ? View.VISIBLE : View.GONE);
            }

            if (bundle.containsKey("selected_uri")) {
                selectedUri = bundle.getParcelable("selected_uri");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (recentVideosList != null) {
            outState.putInt("selected_position", recentVideosList.getSelectedPosition());
        }

        // Only a non-null Uri is stored, so after recreation selectedUri stays null when nothing
        // had been picked.
        if (selectedUri != null) {
            outState.putParcelable("selected_uri",selectedUri);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getContext(), LayoutIds.section_send_video_menu, null);

        cameraButton = view.findViewById(ViewIds.send_from_camera_btn);
        cameraButton.setOnClickListener(sourceClickListener);
        galleryButton = view.findViewById(ViewIds.send_from_gallery_btn);
        galleryButton.setOnClickListener(sourceClickListener);
        closeButton = view.findViewById(ViewIds.send_menu_close_btn);
        closeButton.setOnClickListener(sourceClickListener);

        recentVideosList = (RecentVideosList) view.findViewById(ViewIds.recent_videos_list);
        recentVideosList.setSelectionListener(videoSelectionListener);

        uploadButton = view.findViewById(ViewIds.button_upload);
        uploadButton.setOnClickListener(uploadClickListener);

        // Without storage permission, the list stays empty until a granted PermissionResultEvent
        // reaches onEvent.
        if (!PermissionHelper.hasStoragePermission(getActivity())) {
            PermissionHelper.requestStoragePermission(getActivity());
        }
        else {
            recentVideosList.show();
        }

        // Created on each view creation; onSourceButtonClick does nothing while it is null.
        sourceListener = createSourceListener();
        return view;
    }

    public void showWithView(FragmentManager manager, View view) {
        showDialog(manager);
    }

    public void showDialog(FragmentManager manager) {
        show(manager, getTag());
    }

    public boolean isDialogShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void dismissDialog() {
        dismiss();
    }

    /**
     * The close button matches neither id, so it only dismisses. Dismissal happens only when a
     * source listener exists.
     */
    protected void onSourceButtonClick(View view) {
        if (sourceListener != null) {
            if (view.getId() == ViewIds.send_from_camera_btn) {
                sourceListener.onSourceSelected(VideoSource.CAMERA);
            }
            else if (view.getId() == ViewIds.send_from_gallery_btn) {
                sourceListener.onSourceSelected(VideoSource.GALLERY);
            }
            dismissDialog();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Anchors the dialog window to the bottom of the screen; the dialog exists by the time
        // onStart runs.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Registration lasts from onStart to onStop, so permission results posted while the dialog
        // is stopped are not received.
        app.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        app.getEventBus().unregister(this);
    }

    // Loads the recent videos once permission request 131 has been granted
    @SuppressWarnings("unused")
    public void onEvent(PermissionResultEvent event) {
        boolean isVideoRequest = event.getRequestCode() == 131;
        // An empty result array counts as not granted, and only the first result is checked.
        boolean isGranted = event.getGrantResults().length > 0 && event.getGrantResults()[0] == PackageManager.PERMISSION_GRANTED;

        if (isVideoRequest && isGranted) {
            recentVideosList.show();
        }
    }

    protected abstract VideoSourceListener createSourceListener();
    /**
     * Receives the Uri as a string, and is called only after the upload listener's duration and
     * size checks pass.
     */
    protected abstract void sendVideo(String uri);
}
