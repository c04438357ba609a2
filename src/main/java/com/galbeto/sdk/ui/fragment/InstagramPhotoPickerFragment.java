/*
 * Lets the user pick Instagram photos to add to their profile, limited by the free profile slots.
 * When the activity is created, it gets the Instagram manager, wires up the grid and the add
 * button, then starts authorization. The media arrive later through onEvent, which refills
 * mediaList and then either shows the empty state or refreshes the adapter on the UI thread. The
 * adapter receives the same mediaList and selectedMedia objects, so taps and select-all change
 * what it draws once it redraws. The upload listener reads selectedMedia and uploadManager
 * directly.
 */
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
import com.galbeto.sdk.events.InstagramMediaEvent;
import com.galbeto.sdk.manager.InstagramManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.instagram.InstagramMedia;
import com.galbeto.sdk.ui.adapter.InstagramPhotoGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class InstagramPhotoPickerFragment extends BaseMainFragment {

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_upload_photo_from_instagram;
    }

    /**
     * Set in initUploadManager before the add button gets its listener, which reads this field.
     */
    InstagramManager uploadManager;
    /**
     * The adapter receives this same object, so the list is only cleared and refilled, never
     * reassigned.
     */
    private List<InstagramMedia> mediaList = new ArrayList<InstagramMedia>();
    private GridView photosGrid;
    InstagramPhotoGridAdapter photosAdapter;

    /**
     * Filled through togglePhotoSelection or select-all, this holds at most getRemainingSlots()
     * entries.
     */
    List<InstagramMedia> selectedMedia = new ArrayList<InstagramMedia>();
    /**
     * True while the action offers select-all. A successful fill sets it to false, and clearing
     * sets it back to true.
     */
    private boolean selectAllMode = true;
    private Button addPhotosButton;

    View.OnClickListener addPhotosClickListener = new UploadClickListener(this);

    AdapterView.OnItemClickListener photoItemClickListener = new InstagramPhotoClickListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // setupViews looks views up through getView(), which already exists by onActivityCreated.
        loadData();
    }

    @Override
    public String getAppName() {
        return getResources().getString(StringResources.add_photos);
    }

    @Override
    protected GATracking.Pages getPage() {
        return GATracking.Pages.INSTAGRAM_PHOTOS;
    }

    protected void initUploadManager() {
        uploadManager = InstagramManager.getInstance(getContext());
    }

    protected void loadData() {
        initUploadManager();
        setupViews();
        // Authorization starts after setupViews, so any media event after it finds photosAdapter
        // already created.
        uploadManager.startAuthorization();
    }

    protected void setupViews() {

        photosGrid = (GridView) getView().findViewById(ViewIds.photos_grid);

        photosAdapter = new InstagramPhotoGridAdapter(getActivity(), mediaList, selectedMedia);

        photosGrid.setAdapter(photosAdapter);
        photosGrid.setOnItemClickListener(photoItemClickListener);

        addPhotosButton = (Button) getView().findViewById(ViewIds.add_photos);
        addPhotosButton.setOnClickListener(addPhotosClickListener);
    }

    private void showEmptyState() {
        // View changes go through runOnUiThread, so they run on the UI thread whichever thread
        // delivered the event.
        getActivity().runOnUiThread(new EmptyStateRunnable(this));
    }

    protected void togglePhotoSelection(View v, InstagramMedia media) {
        ImageView checkMark = (ImageView) v.findViewById(ViewIds.check_mark);
        // Tapping a selected photo always deselects it. Tapping an unselected one selects it only
        // while free slots remain. Example: 17 profile photos leave 3 slots, so picks with sizes
        // 0, 1 and 2 succeed and a fourth pick shows the toast.
        if (selectedMedia.contains(media)) {
            setCheckMark(checkMark, false);
            selectedMedia.remove(media);
        } else {

            if (selectedMedia.size() < getRemainingSlots()) {
                setCheckMark(checkMark, true);
                selectedMedia.add(media);
            } else {
                Toast.makeText(getApp(), StringResources.no_more_photos_available,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private int getRemainingSlots() {
        // The count of free slots against a cap of 20 profile photos. The result is zero or
        // negative when the profile is full or above the cap, and then no pick passes the size
        // check.
        return 20 - getApp().getUserManager().getCurrentUser().getPhotos().size();
    }

    private void setCheckMark(ImageView checkMarkImageView, boolean isChecked) {
        if (isChecked) {
            checkMarkImageView.setImageResource(DrawableResources.checkbox_fb_checked);
        } else {
            checkMarkImageView.setImageResource(DrawableResources.checkbox_fb_normal);
        }
    }

    @Override
    protected void populateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.populateOptionsMenu(menu, menuInflater);
        // Clearing removes what the base class added before the picker menu is inflated.
        menu.clear();
        menuInflater.inflate(MenuResourceIds.menu_fb_photo_upload, menu);
        MenuItem menuItem = menu.findItem(ViewIds.action_select_all);
        // Clicks on the item's action view go to InstagramSelectAllClickListener, which receives
        // the menu item as well.
        MenuItemCompat.getActionView(menuItem).setOnClickListener(
                new InstagramSelectAllClickListener(this, menuItem));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == ViewIds.action_select_all) {

            // Select-all rebuilds the selection from the top of the list, up to the free slots.
            // Example: 30 media and 5 slots select the first 5. With 0 slots the selection stays
            // empty, a toast shows and the mode is kept.
            if (selectAllMode) {
                selectedMedia.clear();
                int rest = getRemainingSlots();
                if (rest > 0) {
                    // addAll copies the elements of the subList view into selectedMedia.
                    selectedMedia.addAll(mediaList.subList(0,
                            Math.min(mediaList.size(), rest)));
                    ((TextView) MenuItemCompat.getActionView(item)).setText(StringResources.deselect_all);
                    selectAllMode = false;
                } else {
                    Toast.makeText(getApp(), StringResources.no_more_photos_available,
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                selectedMedia.clear();
                ((TextView) MenuItemCompat.getActionView(item)).setText(StringResources.select_all);
                selectAllMode = true;
            }

            // Redraws the grid so the shown check marks follow the changed selectedMedia.
            photosAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the fetched Instagram media. The list is replaced in place before the UI is
     * updated.
     */
    public void onEvent(InstagramMediaEvent event) {
        mediaList.clear();
        mediaList.addAll(event.getMedia());
        if (mediaList.isEmpty()) {
            showEmptyState();
        } else {
            getActivity().runOnUiThread(new AdapterRefreshRunnable(this));
        }
    }
}
