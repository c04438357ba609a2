/*
 * Shows and edits the signed-in user's own profile: an avatar section, a horizontal media strip,
 * location text, an editable properties child fragment and upload buttons. The profile field is a
 * snapshot of the user manager's current user. reloadProfile re-reads it and rebinds the avatar,
 * location and empty view, while updatePhotoList rebinds the strip. Chat-update and sync events
 * and successful server actions drive the refreshes, and property edits are saved whenever the
 * fragment stops.
 */
package com.galbeto.sdk.module.profile.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.SyncEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.PropertyHelper;
import com.galbeto.sdk.module.sendphoto.SimpleSendPhotoSheet;
import com.galbeto.sdk.module.uploadvideo.VideoSendDialog;
import com.galbeto.sdk.transformation.RoundedCornerTransform;
import com.galbeto.sdk.ui.fragment.BaseMainFragment;
import com.galbeto.sdk.ui.fragment.account.PropertiesFragment;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.SquareUserPhotoSection;
import com.galbeto.sdk.ui.widget.hphotolist.HorizontalPhotoList;
import com.squareup.picasso.Picasso;

import tn.network.core.models.data.Photo;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.UploadPhotoAction;

public class OwnProfileFragment extends BaseMainFragment {
    protected PropertiesFragment ownPropertiesFragment;
    protected Toolbar toolbar;
    /**
     * The click listeners in this package also read it, so it must be set before any tap reaches
     * them.
     */
    protected Profile profile;
    private HorizontalPhotoList photoList;
    private View emptyView;
    /**
     * Package-private so the upload click listeners can toggle them; setupUploadButtons creates
     * both anew.
     */
    SimpleSendPhotoSheet addPhotoDialog;
    VideoSendDialog addVideoDialog;

    // Corner radius of the pending-delete avatar
    private final int roundRadius = 15;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_own_profile_hh;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
        profile = getApp().getUserManager().getCurrentUser();
        initEmptyView();
        initToolbar();
        // The properties fragment and the full bindings wait until property values exist and the
        // user has loaded; until then, a later ChatUpdateEvent, whose handler calls refresh, does
        // that work.
        if (PropertyHelper.valuesMap.size() > 0 && getApp().getUserManager().isUserLoaded()) {
            refresh();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUploadButtons();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view-bound references so they don't outlive the view; until the next view is built
        // they are null.
        photoList = null;
        addPhotoDialog = null;
        toolbar = null;
        emptyView = null;
    }

    protected void initEmptyView() {
        emptyView = getView().findViewById(ViewIds.own_photos_empty_view);
        initPhotoList();
    }

    protected void initPhotoList() {
        photoList = (HorizontalPhotoList) getView().findViewById(ViewIds.photos_pager);
        // 8 is the value of View.GONE.
        photoList.setEmptyViewVisibility(8);
        photoList.setDefaultPhotoRes(DrawableResources.search_dummy_small);
        photoList.setItemWidth(getResources().getDimensionPixelOffset(DimenIds.HHProfile_Photos_Pager_Photo_Width));
        photoList.setHeightRatio(1.2f);
        photoList.setDividerWidth(getResources().getDimensionPixelOffset(DimenIds.HHProfile_Photos_Pager_Divider));
        photoList.setSidePadding(getResources().getDimensionPixelOffset(DimenIds.HHProfile_Photos_Pager_Divider));
        photoList.setOnPhotoClickListener(new PhotoItemClickListener(this));
        photoList.bindProfile(profile);
    }

    private void setupUploadButtons() {
        boolean isVideoFeatureEnabled = getContext().getResources().getBoolean(BoolResources.video_send_feature_is_enabled);

        View uploadPhotoView = getView().findViewById(ViewIds.btn_upload_photo);
        View uploadVideoView = getView().findViewById(ViewIds.btn_upload_video);
        // When the video button exists, its separator and its two spacer views are shown or hidden
        // with it, following the video feature flag.
        if (uploadVideoView != null) {
            uploadVideoView.setVisibility(isVideoFeatureEnabled ? View.VISIBLE : View.GONE);
            getView().findViewById(ViewIds.buttons_separator).setVisibility(isVideoFeatureEnabled ? View.VISIBLE : View.GONE);
            getView().findViewById(ViewIds.video_button_space_left).setVisibility(isVideoFeatureEnabled ? View.VISIBLE : View.GONE);
            getView().findViewById(ViewIds.video_button_space_right).setVisibility(isVideoFeatureEnabled ? View.VISIBLE : View.GONE);

        }
        addPhotoDialog = new SimpleSendPhotoSheet();
        addPhotoDialog.setFacebookEnabled(true);

        addVideoDialog = new VideoSendDialog();

        uploadPhotoView.setOnClickListener(new AddPhotoClickListener(this, uploadPhotoView));

        // Unlike the photo button, the video button may be absent from the layout.
        if (uploadVideoView != null) {
            uploadVideoView.setOnClickListener(new AddVideoClickListener(this, uploadVideoView));
        }

        boolean showUploadDialog = getArguments() != null && getArguments().containsKey("extra_key_show_upload_dialog");
        if (showUploadDialog) {
            // Posted to the view's queue, so the sheet opens on a later pass of the main thread,
            // after this setup has returned.
            getView().post(new ShowUploadDialogRunnable(this, uploadPhotoView));
        }
    }

    protected void initPropertiesFragment() {
        // Reusing a child fragment already in the container, such as one restored by the fragment
        // manager, keeps each refresh from adding another.
        ownPropertiesFragment = (PropertiesFragment) getChildFragmentManager().findFragmentById(ViewIds.own_properties_root);

        if (ownPropertiesFragment == null) {
            ownPropertiesFragment = createPropertiesFragment();
            // commit is asynchronous, so the new fragment is attached on a later pass, not before
            // this method returns.
            getChildFragmentManager().beginTransaction().replace(ViewIds.own_properties_root, ownPropertiesFragment).commit();
        }
    }

    /**
     * Hook for subclasses to supply a different properties fragment; called only when none is in
     * the container yet.
     */
    protected PropertiesFragment createPropertiesFragment() {
        return new PropertiesFragment();
    }

    @Override
    public void onEvent(ChatUpdateEvent event) {
        super.onEvent(event);
        refresh();
    }

    private void refresh() {
        initPropertiesFragment();
        reloadProfile();
    }

    protected void reloadProfile() {
        // Re-read first because each bind below reads the field; the photo strip is not rebound
        // here.
        profile = getApp().getUserManager().getCurrentUser();
        bindLocation();
        updateEmptyView();
        bindPhotoSection();
    }

    protected void bindPhotoSection() {
        SquareUserPhotoSection photoSection = (SquareUserPhotoSection) getView().findViewById(ViewIds.bg_photo);
        photoSection.setDefaultPhotoRes(DrawableResources.search_dummy_large);

        photoSection.setOnClickListener(new AvatarClickListener(this));

        final View deletingText = photoSection.findViewById(ViewIds.deleting_text_for_switch);
        // Example: a female user whose primary photo is pending delete sees that photo as a
        // rounded thumbnail with the deleting text. Everyone else gets the normal section, which
        // uses the photos when there are any, otherwise the first media item when only videos
        // exist, and sets nothing when there is neither.
        if (profile.getGender() == Gender.FEMALE && profile.hasPhotos() && profile.getPrimaryPhoto().isPendingDelete()) {
            loadAvatar(profile.getPrimaryPhoto(), photoSection);
            deletingText.setVisibility(View.VISIBLE);
        } else {
            if (profile.hasPhotos())
                photoSection.setProfile(profile);
            else if (profile.hasVideos())
                photoSection.setMedia(profile.getMedia().get(0));
            deletingText.setVisibility(View.GONE);
        }
    }

    private void loadAvatar(Photo photo, ProgressImageSwitcher photoView) {
        // The division is done on ints before rounding, so a 1080-pixel-wide screen gives 360 and
        // a 1000-pixel one gives 333.
        int thumbnailSize = Math.round(getApp().getResources().getDisplayMetrics().widthPixels / 3);
        // Picasso loads asynchronously, resizes the photo to a square of that size, rounds the
        // corners and then fills the switcher's image view.
        Picasso.with(getApp())
                .load(photo.getAvatarUrl())
                .resize(thumbnailSize, thumbnailSize)
                .transform(new RoundedCornerTransform(getApp(), roundRadius, 4))
                .into(photoView.getImageView());

        photoView.showImage();
    }

    protected void bindLocation() {
        TextView locationView = (TextView) getView().findViewById(ViewIds.user_profile_location);
        locationView.setText(profile.getLocationString());
    }

    protected void updateEmptyView() {
        boolean hasPhotos = profile.hasPhotos();
        boolean hasVideos = profile.hasVideos();

        if (!hasVideos && !hasPhotos) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void onServerAction(UploadPhotoAction action) {
        // Failed uploads leave the screen as it is; a success only asks the user manager to
        // refresh the current user.
        if (action.isSuccess()) {
            getApp().getUserManager().refreshCurrentUser();
        }
    }

    /** The reloaded own profile (e.g. after an upload) is shown at once. */
    public void onServerAction(ProfileAction action) {
        // Other users' profile requests and failures are ignored. Both calls are needed because
        // reloadProfile leaves the photo strip bound to the old profile.
        if (action.isOwnProfileRequest() && action.isSuccess()) {
            reloadProfile();
            updatePhotoList();
        }
    }

    @Override
    public boolean allowsBackNavigation() {
        // Returns true after closing an open photo sheet; otherwise the base class answers.
        boolean handled = false;
        if (addPhotoDialog != null && addPhotoDialog.isDialogShowing()) {
            addPhotoDialog.close();
            handled = true;
        } else {
            handled = super.allowsBackNavigation();
        }
        return handled;

    }

    @Override
    protected void populateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menu.clear();
    }

    @Override
    protected GATracking.Pages getPage() {
        return GATracking.Pages.PROFILE_SELF;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving on every stop keeps property edits whenever the screen stops being visible.
        saveProperties();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public String getAppName() {
        return profile != null ? profile.getLogin() : super.getAppName();
    }

    /**
     * Saves the profile edited in the properties fragment if it has changes.
     */
    protected void saveProperties() {
        // Skipped when nothing was edited or when the properties fragment was never created, for
        // example before data first loaded.
        if (ownPropertiesFragment != null && ownPropertiesFragment.hasChanges()) {
            Profile profile = ownPropertiesFragment.getEditedProfile();

            getApp().getUserManager().saveProfile(profile);
        }
    }

    protected void initToolbar() {
        toolbar = (Toolbar) getView().findViewById(ViewIds.profile_toolbar);
        toolbar.setNavigationIcon(DrawableResources.ic_button_back_normal);
        // The title is the login, so this must follow the profile read in onActivityCreated;
        // before that, getAppName falls back to the base name.
        toolbar.setTitle(getAppName());
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    public void onEvent(SyncEvent action) {
        // Asks for a fresh current user, then rebinds everything, including the strip, from what
        // the user manager holds now.
        getApp().getUserManager().refreshCurrentUser();
        reloadProfile();
        updatePhotoList();
    }

    private void updatePhotoList() {
        // Valid only while the view exists, since onDestroyView nulls photoList.
        photoList.bindProfile(profile);
    }
}
