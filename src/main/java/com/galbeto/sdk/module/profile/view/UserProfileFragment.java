/*
 * Shows another user's profile: name, age and status icon, location, a header, a background photo,
 * a media strip, an actions section and an info child fragment. onViewCreated attaches the info
 * fragment and the toolbar, while the onProfileReloaded override looks up and binds every other
 * part. Later rebinds update only the strip, collapsing it with a height animation when the
 * profile has no photos. Block changes show or hide the actions section.
 */
package com.galbeto.sdk.module.profile.view;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.module.profile.header.ProfileHeaderBN;
import com.galbeto.sdk.ui.fragment.BaseUserProfileFragment;
import com.galbeto.sdk.ui.fragment.account.UserInfoFragment;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.SearchUserActionsSection;
import com.galbeto.sdk.ui.widget.SquareUserPhotoSection;
import com.galbeto.sdk.ui.widget.hphotolist.HorizontalPhotoList;
import com.galbeto.sdk.util.ImageUtils;

import tn.network.core.models.data.profile.Profile;

public class UserProfileFragment extends BaseUserProfileFragment {
    protected Toolbar toolbar;
    private HorizontalPhotoList photoList;
    /**
     * Set in onProfileReloaded; onBlockedStateChanged relies on that having run first.
     */
    private SearchUserActionsSection actionsSection;
    private UserInfoFragment infoFragment;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_user_profile_hh;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // reportUser attaches the info child fragment and forwards the current profile to it.
        reportUser();
        initToolbar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        photoList = null;
        toolbar = null;
    }

    protected void initToolbar() {
        toolbar = (Toolbar) getView().findViewById(ViewIds.profile_toolbar);
        toolbar.setNavigationIcon(DrawableResources.ic_button_back_normal);
        toolbar.setTitle("");
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    protected void onBlockedStateChanged(boolean wasNotBlocked) {
        // As in bindActions, a user who is not blocked shows the actions section, rebound to the
        // profile, and a blocked user hides it.
        actionsSection.setVisibility(wasNotBlocked ? View.VISIBLE : View.GONE);
        if (wasNotBlocked) {
            actionsSection.bindProfile(profile);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onProfileReloaded() {
        // Looked up first because bindActions below uses it.
        actionsSection = (SearchUserActionsSection) getView().findViewById(ViewIds.user_actions);
        actionsSection.setTrackingCategory(GATracking.Category.PROFILE);
        bindActions();
        bindName();
        bindLocation();
        initPhotoList();
        initBackground();
        ((ProfileHeaderBN) getView().findViewById(ViewIds.user_profile_header)).bindProfile(profile);
        loadAvatarBackground();
        if (profile != null) {
            bindProfile(profile);
        }
    }

    protected void initBackground() {
        SquareUserPhotoSection photoSection = (SquareUserPhotoSection) getView().findViewById(ViewIds.bg_photo);
        photoSection.setDefaultPhotoRes(DrawableResources.search_dummy_large);
        photoSection.setPhotoScaleType(ImageView.ScaleType.CENTER_CROP);
        photoSection.setProfile(profile);
        photoSection.setHeightRatio(0.8f);
        photoSection.setOnClickListener(new UserAvatarClickListener(this));
    }

    protected void loadAvatarBackground() {
        final ProgressImageSwitcher opponentAvatar = (ProgressImageSwitcher) getView().findViewById(ViewIds.bg_photo);
        // Example: profile id 42 names the view "avatar42", so a shared-element transition using
        // that same name can target this view.
        ImageUtils.setTransitionName(opponentAvatar, "avatar" + profile.getId());
    }

    protected void initPhotoList() {
        photoList = (HorizontalPhotoList) getView().findViewById(ViewIds.photos_pager);
        photoList.setDefaultPhotoRes(DrawableResources.search_dummy_small);
        photoList.setItemWidth(getResources().getDimensionPixelOffset(DimenIds.HHProfile_Photos_Pager_Photo_Width));
        photoList.setHeightRatio(1.2f);
        photoList.setDividerWidth(getResources().getDimensionPixelOffset(DimenIds.HHProfile_Photos_Pager_Divider));
        photoList.setSidePadding(getResources().getDimensionPixelOffset(DimenIds.HHProfile_Photos_Pager_Divider));
        // Taps go to UserPhotoItemClickListener, which indexes the profile's media by position.
        photoList.setOnPhotoClickListener(new UserPhotoItemClickListener(this));
        photoList.bindProfile(profile);
    }

    protected void bindLocation() {
        TextView locationView = (TextView) getView().findViewById(ViewIds.user_profile_location);
        locationView.setText(profile.getLocationString());
    }

    protected void bindName() {
        TextView nameView = (TextView) getView().findViewById(ViewIds.user_profile_name);
        // Example: login "sam" aged 30 shows "sam 30". The status icon is placed on the end side,
        // and the zeros mean no drawable on the other sides.
        nameView.setText(profile.getLogin() + " " + profile.getAge());
        nameView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, getApp().getResourceManager().getStatusIcon(profile), 0);
    }

    @Override
    protected void rebindProfile() {
        super.rebindProfile();
        boolean hasPhotos = profile.hasPhotos();

        // Only photos keep the strip, so a profile with videos but no photos is collapsed too.
        if (hasPhotos) {
            photoList.bindProfile(profile);
        } else {
            updateBlockState();
        }
    }

    @Override
    public void bindProfile(Profile profile) {
        // Does not call super. Before reportUser sets infoFragment, the call does nothing.
        if (infoFragment != null) {
            infoFragment.bindProfile(profile);
        }
    }

    private void updateBlockState() {
        // A strip that is already GONE is left alone. Otherwise its height is animated from the
        // measured height to 0 over ValueAnimator's default 300 ms, with PhotoListHeightEvaluator
        // given this fragment and the list.
        if (photoList.getVisibility() != View.GONE) {
            ValueAnimator heightAnimator = ValueAnimator.ofObject(new PhotoListHeightEvaluator(this, photoList),
                    photoList.getMeasuredHeight(),
                    0);
            heightAnimator.start();
        }
    }

    private void reportUser() {
        // The tag comes from processMembershipChange, which by default is the class's simple name,
        // so a fragment restored under that tag is reused instead of being created by blockUser.
        String tag = processMembershipChange();
        infoFragment = (UserInfoFragment) getChildFragmentManager().findFragmentByTag(tag);
        if (infoFragment == null) {
            infoFragment = blockUser();
        }
        // Replaced on every view creation, even when the fragment was reused.
        getChildFragmentManager().beginTransaction()
                .replace(ViewIds.user_info_container, infoFragment, tag)
                .commit();
        bindProfile(profile);
    }

    /**
     * Hooks for subclasses: the tag and the info fragment instance that reportUser uses.
     */
    protected String processMembershipChange() {
        return UserInfoFragment.class.getSimpleName();
    }

    @NonNull
    protected UserInfoFragment blockUser() {
        return new UserInfoFragment();
    }

    private void bindActions() {
        actionsSection.bindProfile(profile);
        // Blocked users get no actions section; onBlockedStateChanged applies the same rule later.
        actionsSection.setVisibility(profile.isBlockedUser() ? View.GONE : View.VISIBLE);
    }
}
