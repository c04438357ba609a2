package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.MenuResourceIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.FacebookPhotosEvent;
import com.galbeto.sdk.manager.FacebookManager;
import com.galbeto.sdk.model.FacebookPhoto;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.adapter.FacebookPhotoGridAdapter;
import com.galbeto.sdk.ui.dialog.DialogButton;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import tn.network.core.models.data.PhotoUploadStatusData;
import tn.phoenix.api.actions.FacebookPhotoStatusUploadAction;

/**
 * Lets the user pick Facebook photos to import. Photos already uploaded are filtered out using a
 * server status reply, which the loader thread waits for on statusLatch.
 */
public class FacebookPhotosFragment extends BaseMainFragment {
    static final String TAG = FacebookPhotosFragment.class.getName();
    FacebookManager facebookManager;
    FacebookPhotoGridAdapter photoAdapter;
    View noPhotosView;
    private GridView photosGrid;
    private Button addPhotosButton;
    private final String noPhotoDialogTag = "no_photo_dialog_tag";
    private final int batchSize = 10;
    List<FacebookPhoto> photos = new ArrayList();
    List<FacebookPhoto> selectedPhotos = new ArrayList();
    private List<PhotoUploadStatusData.PhotoUploadStatus> uploadStatuses = new ArrayList();
    private boolean selectAllMode = true;
    /**
     * A one-shot latch. It is counted down only once per fragment instance, so a later status
     * reply does not reopen the wait.
     */
    final CountDownLatch statusLatch = new CountDownLatch(1);

    View.OnClickListener addPhotosClickListener = new AddPhotosClickListener(this);
    AdapterView.OnItemClickListener photoClickListener = new PhotoItemClickListener(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.photosGrid = null;
        this.noPhotosView = null;
        this.addPhotosButton = null;
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_upload_photo_from_fb;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        initData();
    }

    @Override
    public String getAppName() {
        return getResources().getString(StringResources.add_photos);
    }

    @Override
    protected GATracking.Pages getPage() {
        return GATracking.Pages.FACEBOOK_PHOTOS;
    }

    /**
     * Fetches the Facebook manager. initData must call it before using
     * facebookManager.
     */
    protected void initFacebookManager() {
        this.facebookManager = getApp().getFacebookManager();
    }

    protected void initData() {
        initFacebookManager();
        setupViews();
        // The status request goes out before the photo request so the status is usually in by the
        // time photos arrive.
        getApp().getAuthManager().requestFacebookPhotoUploadStatus();
        this.facebookManager.requestPhotosPermission();
    }

    protected void setupViews() {
        this.photosGrid = (GridView) getView().findViewById(ViewIds.photos_grid);
        this.photoAdapter = new FacebookPhotoGridAdapter(getActivity(), this.photos, this.selectedPhotos);
        this.photosGrid.setAdapter(this.photoAdapter);
        this.photosGrid.setOnItemClickListener(this.photoClickListener);
        this.addPhotosButton = (Button) getView().findViewById(ViewIds.fb_add_photos);
        this.addPhotosButton.setOnClickListener(this.addPhotosClickListener);
        this.noPhotosView = getView().findViewById(ViewIds.fb_no_photos_block);
    }

    protected void togglePhotoSelection(View view, FacebookPhoto photo) {
        ImageView mark = (ImageView) view.findViewById(ViewIds.check_mark);
        if (this.selectedPhotos.contains(photo)) {
            setCheckMark(mark, false);
            this.selectedPhotos.remove(photo);
        } else if (this.selectedPhotos.size() < getRemainingSlots()) {
            setCheckMark(mark, true);
            this.selectedPhotos.add(photo);
        } else {
            Toast.makeText(getApp(), StringResources.no_more_photos_available, 0).show();
        }
    }

    // A profile holds at most 20 photos
    private int getRemainingSlots() {
        // With a null photo list, all 20 slots count as free.
        return 20 - (getApp().getUserManager().getCurrentUser().getPhotos() != null ? getApp().getUserManager().getCurrentUser().getPhotos().size() : 0);
    }

    private void setCheckMark(ImageView mark, boolean selected) {
        if (selected) {
            mark.setImageResource(DrawableResources.checkbox_fb_checked);
        } else {
            mark.setImageResource(DrawableResources.checkbox_fb_normal);
        }
    }

    @Override
    protected void populateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.populateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(MenuResourceIds.menu_fb_photo_upload, menu);
        MenuItem item = menu.findItem(ViewIds.action_select_all);
        MenuItemCompat.getActionView(item).setOnClickListener(new SelectAllClickListener(this, item));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.action_select_all) {
            if (this.selectAllMode) {
                this.selectedPhotos.clear();
                if (getRemainingSlots() > 0) {
                    // Selects as many photos as there are free slots. For example, 3 free slots
                    // select the first 3 photos.
                    this.selectedPhotos.addAll(this.photos.subList(0, Math.min(this.photos.size(), getRemainingSlots())));
                    ((TextView) MenuItemCompat.getActionView(item)).setText(StringResources.deselect_all);
                    this.selectAllMode = false;
                } else {
                    Toast.makeText(getApp(), StringResources.no_more_photos_available, 0).show();
                }
            } else {
                this.selectedPhotos.clear();
                ((TextView) MenuItemCompat.getActionView(item)).setText(StringResources.select_all);
                this.selectAllMode = true;
            }
            this.photoAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onEvent(FacebookPhotosEvent event) {
        // The latch wait runs off the main thread so waiting for the upload status does not block
        // the UI.
        new Thread(new UploadStatusRunnable(this, event)).start();
    }

    final void showNoPhotosDialog() {
        String dialogText = getResources().getString(StringResources.all_fb_photos_have_been_uploaded);
        getUiNotifier().showDialogWithOptions("no_photo_dialog_tag", new NoPhotosDialogCallback(this), null, dialogText, false,
                new DialogButton[]{DialogButton.POSITIVE});
    }

    /**
     * Keeps only statuses marked uploaded. The latch is always released, on failure or empty data
     * too, so the waiting thread is never held the full timeout for nothing.
     */
    public void onServerAction(FacebookPhotoStatusUploadAction action) {
        if (action.isSuccess()) {
            PhotoUploadStatusData data = action.getResponse().getData();
            if (data != null && data.getUploadStatus() != null && !data.getUploadStatus().isEmpty()) {
                for (PhotoUploadStatusData.PhotoUploadStatus uploadStatus : data.getUploadStatus()) {
                    if (uploadStatus.isUploaded()) {
                        this.uploadStatuses.add(uploadStatus);
                    }
                }
            }
        }
        this.statusLatch.countDown();
    }

    // Drops photos that were already uploaded before
    final List<FacebookPhoto> filterUploaded(List<FacebookPhoto> receivedPhotos) {
        if (this.uploadStatuses.size() == 0) {
            return receivedPhotos;
        }
        Set<FacebookPhoto> toRemove = new HashSet<>();
        for (PhotoUploadStatusData.PhotoUploadStatus uploadStatus : this.uploadStatuses) {
            for (FacebookPhoto facebookPhoto : receivedPhotos) {
                if (uploadStatus.isUploaded() && String.valueOf(facebookPhoto.getId()).equals(uploadStatus.getFbPhotoId())) {
                    toRemove.add(facebookPhoto);
                }
            }
        }
        receivedPhotos.removeAll(toRemove);
        return receivedPhotos;
    }
}
