/*
 * Shows one profile's photos and videos in a ViewPager, with an "n / total" counter and with
 * badges and a toolbar that the fullscreen manager can hide. When the view is created and the user
 * is connected, refreshProfile loads the profile from the arguments, preferring the user manager's
 * cached copy. It then picks the loading stub by gender and binds the pager, jumping to a
 * requested photo id. Helper classes share the package-visible fields: page changes set
 * currentPosition, taps start or stop video playback, and a StringPayload event plays what it
 * carries. Saved state keeps the profile, the big-photo payment variant and the playback flag.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.PaymentStateChangedEvent;
import com.galbeto.sdk.events.StringPayload;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.module.uploadvideo.widget.VideoPreview;
import com.galbeto.sdk.ui.adapter.ProfileItemAdapter;
import com.galbeto.sdk.ui.widget.UserProfileBadges;
import com.galbeto.sdk.ui.widget.util.PhotoPageTransformer;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.Video;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

/**
 * User profile photos in ViewPager
 */
public class UserPhotosPagerFragment extends BaseMainFragment{

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_user_photos_pager;
    }

    /**
     * The drawable shown while a page loads, chosen by gender before the adapter is created.
     */
    protected int loadingStubResId;
    protected int loadingTextResId;
    protected ViewPager pager;
    protected ProfileItemAdapter pagerAdapter;
    protected Profile profile;
    /**
     * The index of the shown page. The counter and VideoPlaybackRunnable both read it.
     */
    protected int currentPosition;
    protected TextView photosCountText;
    protected UserProfileBadges badgesView;
    private Toolbar toolbar;

    /**
     * Set in bindPager and null before it or after onDestroyView, which is why the lifecycle
     * methods check it.
     */
    VideoPreview videoPreview;
    ProgressBar progressBar;

    /**
     * Set when a StringPayload starts playback and cleared by stopVideoPlayback. It is also saved
     * across recreation.
     */
    boolean isPlaybackStarted;

    /**
     * The bundle key shared by onSaveInstanceState and restoreCurrentUser.
     */
    private final String lastBigPhotoZoneStateKey = "extras_last_big_photo_zone_state";
    /**
     * Only assigned from saved state, so it is null on a first start.
     */
    private PaymentVariantData lastBigPhotoZoneState;

    /**
     * id of the photo to show first
     */
    private String selectedPhotoId;
    /**
     * Shared by the pager pages and the video preview, so both kinds of tap follow the same
     * decision path.
     */
    private View.OnClickListener photoClickListener = new PagerPhotoClickListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new PagerPageListener(this);

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs after onViewCreated, so on recreation the saved profile takes the place of
            // the one refreshProfile loaded.
            profile = savedInstanceState.getParcelable("user_key");
        }
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = (Toolbar) getView().findViewById(ViewIds.profile_toolbar);
        toolbar.setTitle("");
        // Without a connection, no profile is loaded and the pager is never bound, so the fields
        // set in bindPager stay null.
        if (getApp().getAuthManager().isConnected()) {
            refreshProfile();
        }
        if(shouldHandleChrome()) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onEvent(ChatUpdateEvent event) {
        super.onEvent(event);
        // Each chat update reloads the profile from the arguments and rebinds the pager.
        refreshProfile();
    }

    protected void refreshProfile() {
        // This either leaves profile non-null or throws, so the steps below may dereference it.
        loadArguments();
        photosCountText = (TextView) getView().findViewById(ViewIds.user_profile_photos_count);
        badgesView = (UserProfileBadges) getView().findViewById(ViewIds.user_badges);
        // Badges are bound only for other users' profiles.
        if (badgesView != null && !getApp().getUserManager().isCurrentUser(profile)) {
            badgesView.bindProfile(profile);
        }
        // The stub and text are chosen before bindPager, which hands them only to a newly created
        // adapter.
        updateLoadingStub();
        updateLoadingText();
        bindPager();
    }

    protected void updateLoadingStub() {
        // Any gender other than MALE, including null, gets the female stub.
        if (profile.getGender() == Gender.MALE) {
            loadingStubResId = DrawableResources.pager_photo_stub_small_male;
        } else {
            loadingStubResId = DrawableResources.pager_photo_stub_small_female;
        }
    }

    protected void updateLoadingText() {
        loadingTextResId = StringResources.loading;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops an active video, then brings back the hidden chrome before the fragment leaves the
        // screen.
        if (videoPreview != null && videoPreview.isActive()) {
            stopVideoPlayback();
        }
        getApp().getAuthManager().unregister(this);
        getApp().getFullscreenManager().restoreViews(getTransitionViews());
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the preview is still active, playback restarts through the same path a tap uses.
        if (videoPreview != null && videoPreview.isActive()) {
            startVideoPlayback();
        }
        // When the playback flag is set, for example restored from saved state, the badges stay
        // hidden.
        if (isPlaybackStarted && badgesView != null) {
            badgesView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (profile != null) {
            outState.putParcelable("user_key", profile);
        }
        // The variant is read from the payment manager at save time, not from
        // lastBigPhotoZoneState.
        outState.putParcelable(lastBigPhotoZoneStateKey,
                getApp().getPaymentManager().getVariant(PaymentZone.VIEW_BIG_PHOTO));
        outState.putBoolean("extras_is_playback_started", isPlaybackStarted);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void restoreCurrentUser(final Bundle savedInstanceState) {
        super.restoreCurrentUser(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads back what onSaveInstanceState wrote. A first start passes a null bundle and
            // skips this.
            lastBigPhotoZoneState = savedInstanceState.getParcelable(lastBigPhotoZoneStateKey);
            isPlaybackStarted = savedInstanceState.getBoolean("extras_is_playback_started");
        }
    }

    @Override
    protected GATracking.Pages getPage() {
        return getApp().getUserManager().isCurrentUser(getProfile()) ? GATracking.Pages.PROFILE_SELF_PHOTOS
                : GATracking.Pages.PHOTO_GALLERY;
    }

    protected void bindPager() {
        // Views are found through the activity, not getView(), so they must be in the activity's
        // hierarchy.
        pager = (ViewPager) getActivity().findViewById(ViewIds.user_profile_photos);

        // The adapter is built once per view and reused on later refreshes. Only a new adapter
        // receives the stub, text and click listener, and onDestroyView clears it so the next view
        // builds one again.
        if (pagerAdapter == null) {
            pagerAdapter = createPagerAdapter();
            pagerAdapter.setPhotoStub(loadingStubResId);
            pagerAdapter.setLoadingText(loadingTextResId);
            pagerAdapter.setClickListener(photoClickListener);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }
        pagerAdapter.setPaymentVariant(lastBigPhotoZoneState);

        pager.setAdapter(pagerAdapter);

        pager.setOnPageChangeListener(pageChangeListener);
        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        pager.setPageTransformer(false, createPageTransformer());

        // A requested id moves the start to that item. With none requested, currentPosition is
        // kept, for example after a refresh.
        if (selectedPhotoId != null && !selectedPhotoId.equals("")) {
            currentPosition = findSelectedPhotoIndex();
        }

        if (photosCountText != null) {
            // Example: index 0 of 5 media shows "1 / 5", and no media shows "0 / 0".
            photosCountText.setText(formatCounter(currentPosition));
        }
        pager.setCurrentItem(currentPosition);

        progressBar = (ProgressBar) getActivity().findViewById(ViewIds.loading_progress);
        videoPreview = (VideoPreview) getActivity().findViewById(ViewIds.video_player);
        // A new callback is attached on every bind.
        videoPreview.setListener(new VideoPreviewCallback(this));

        // Taps on the playing preview use the same listener, so on a freely playable video a
        // second tap stops playback.
        videoPreview.setOnClickListener(photoClickListener);
    }

    final void startVideoPlayback() {
        // The chrome is hidden and the spinner shown at once. The preview itself starts 100 ms
        // later in VideoPlaybackRunnable.
        getApp().getFullscreenManager().setViewsVisible(getTransitionViews(), false);
        progressBar.setVisibility(View.VISIBLE);
        getView().postDelayed(new VideoPlaybackRunnable(this), 100);
    }

    public void onEvent(final StringPayload payload) {
        // Assumes bindPager has already set videoPreview.
        videoPreview.play(payload.getValue());
        isPlaybackStarted = true;
    }

    @Override
    public boolean allowsBackNavigation() {
        boolean backNavigation;
        // While a video plays, back stops playback and this returns true. Otherwise the base class
        // decides.
        if (isPlaybackStarted) {
            stopVideoPlayback();
            backNavigation = true;
        } else {
            backNavigation = super.allowsBackNavigation();
        }
        return backNavigation;
    }

    void stopVideoPlayback() {
        // The flag is cleared first, whether or not a preview is active.
        isPlaybackStarted = false;
        if (videoPreview != null && videoPreview.isActive()) {
            // Undoes startVideoPlayback by showing the chrome and pager and hiding the spinner and
            // preview.
            videoPreview.stopPlayback();
            getApp().getFullscreenManager().setViewsVisible(getTransitionViews(), true);
            progressBar.setVisibility(View.GONE);
            videoPreview.setVisibility(View.GONE);
            pager.setVisibility(View.VISIBLE);
        }
    }

    protected ProfileItemAdapter createPagerAdapter() {
        return getApp().getAdapterFactory().newProfileItemAdapter(getApp(), getProfile());
    }

    protected ViewPager.PageTransformer createPageTransformer() {
        return new PhotoPageTransformer();
    }

    private int findSelectedPhotoIndex() {
        int i = 0;
        // A linear search by id, where an unknown id falls back to the first item. Example: with
        // ids a, b, c, requesting "c" gives 2.
        for (; i < getProfile().getMedia().size(); i++) {
            Media media = getProfile().getMedia().get(i);
            if (media.getId().equals(selectedPhotoId)) {
                return i;
            }
        }
        return 0;
    }

    protected void loadArguments() {
        profile = loadProfileFromArguments();
        final Bundle arguments = getArguments();
        // Without the extra, an empty id is stored, and bindPager skips it.
        if (arguments != null && arguments.containsKey("extra_selected_photo_id")) {
            selectedPhotoId = arguments.getString("extra_selected_photo_id");
        } else {
            selectedPhotoId = "";
        }
        if (profile == null) {
            throw new InvalidParameterException("No user!");
        }
    }

    protected Profile loadProfileFromArguments() {
        Bundle arguments = getArguments();
        // The argument profile, keyed by the Profile class name, supplies the id. A cached copy
        // from the user manager replaces it when present. Missing arguments or a missing profile
        // throw on the null.
        Profile profile = (Profile) arguments.getParcelable(Profile.class.getName());
        Profile cachedProfile = getApp().getUserManager().getProfile(profile.getId());
        if (cachedProfile != null) {
            profile = cachedProfile;
        }
        return profile;
    }

    protected Profile getProfile() {
        return this.profile;
    }

    @Override
    public String getAppName() {
        // The generic title is used until a profile is loaded, then the login.
        return profile == null ?
                getResources().getString(StringResources.user_profile_photos)
                : profile.getLogin();
    }

    protected void showToastRes(int resId) {
        showToast(getResources().getString(resId));
    }

    protected void showToast(final String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void onPhotoRemoved(Photo photo) {
        // The adapter drops the item, then the counter is rewritten. updateCounter counts
        // getProfile().getMedia(), not the adapter's items.
        pagerAdapter.removePhoto(photo);
        updateCounter();
    }

    protected void onVideoRemoved(Video video) {
        pagerAdapter.removeVideo(video);
        updateCounter();
    }

    protected void closeIfEmpty() {
        // Leaves the screen once no pages remain, but only when this fragment handles the chrome.
        if ((pagerAdapter.getCount() == 0) && shouldHandleChrome()) {
            getFragmentManager().popBackStack();
        }
    }

    protected void updateCounter() {
        photosCountText.setText(getCounterText());
    }

    protected String formatCounter(int position) {
        // Shows the position 1-based over the profile's media count, and 0 for an empty list.
        // Example: index 2 of 4 gives "3 / 4".
        return String.format("%s / %s", getProfile().getMedia().size() == 0 ? 0 : position + 1,
                getProfile().getMedia().size());
    }

    public String getCounterText() {
        return formatCounter(currentPosition);
    }

    protected List<View> getTransitionViews() {
        // Builds a new list on each call, holding only views that are still bound, for the
        // fullscreen manager to hide or restore.
        List<View> views = new ArrayList<>();
        if (badgesView != null) {
            views.add(badgesView);
        }
        if (toolbar != null) {
            views.add(toolbar);
        }
        return views;
    }

    @Override
    public void onDestroyView() {
        // Drops the view references. pagerAdapter is cleared too, so the next bindPager creates a
        // new adapter.
        super.onDestroyView();
        badgesView = null;
        pager = null;
        photosCountText = null;
        toolbar = null;
        progressBar = null;
        pagerAdapter = null;
        if (videoPreview != null) {
            // The player is released before its reference is cleared.
            videoPreview.release();
        }
        videoPreview = null;
    }

    public void onEvent(PaymentStateChangedEvent event) {
        refreshPagerAdapter();
    }

    /**
     * Reapplies the stored variant and redraws the pages. This does nothing before bindPager or
     * after onDestroyView.
     */
    private void refreshPagerAdapter() {
        if (pagerAdapter != null) {
            pagerAdapter.setPaymentVariant(lastBigPhotoZoneState);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void onServerAction(final ProfileAction action) {
        // Reacts only to a successful action for this profile (the own one: the own profile's reload)
        // while the view exists. The refreshed profile is then applied on the UI thread.
        boolean own = action.isOwnProfileRequest() && getApp().getUserManager().isCurrentUser(profile);
        if (action.isSuccess() && profile != null && (own || profile.getId().equals(action.getUserId())) && getView() != null) {
            // The own profile is taken from the current user, any other from the user manager by
            // id.
            profile = own ? getApp().getUserManager().getCurrentUser() : getApp().getUserManager().getProfile(profile.getId());
            getView().post(new ProfilePhotosRefreshRunnable(this));
        }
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item counts as handled. Only home acts, by delegating to the activity's back
        // handling.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return true;
    }
}
