/*
 * Shows one user at a time from a presenter-supplied list as a swipeable photo gallery with an n/m
 * counter, an actions bar, a payment banner and an empty view. The presenter created in onCreate
 * drives the screen through the view methods. setUsers refills likedUsers in place.
 * setCurrentIndex turns that entry into a Profile, snapshots the old gallery into
 * tempPhotoContainer and slides it away while the pager is refilled. currentPhotoIndex and
 * selectedUserIndex are shared with PhotoPageChangeListener and the image prefetcher, and the view
 * fields are valid only between onViewCreated and onDestroyView.
 */
package com.galbeto.sdk.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.IntegerResourceIds;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BooleanFlagHolder;
import com.galbeto.sdk.events.PaymentStateChangedEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.likeornot.LikeOrNotPresenterContract;
import com.galbeto.sdk.likeornot.LikeOrNotView;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.remarketing.RemarketingPlacement;
import com.galbeto.sdk.ui.adapter.LikeOrNotPhotoPagerAdapter;
import com.galbeto.sdk.ui.widget.banner.LikeOrNotPaymentBanner;
import com.galbeto.sdk.ui.widget.touchgallery.ZoomGalleryViewPager;
import com.galbeto.sdk.ui.widget.util.GalleryPageTransformer;
import com.galbeto.sdk.util.images.ImagePrefetcher;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.LikeOrNotUser;
import tn.network.core.models.data.Media;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;

public class LikeOrNotFragment extends BaseMainFragment implements LikeOrNotView {

    private static final String TAG = LikeOrNotFragment.class.getName();
    /**
     * Counter pattern filled by formatCounter with the 1-based photo number and the photo count.
     */
    private final String counterFormat = "%s/%s";
    /**
     * Bundle keys written in onSaveInstanceState and read back in restoreCurrentUser.
     */
    private final String photoIndexKey = "extras_opened_photo_index";
    private final String bigPhotoZoneStateKey = "extras_last_big_photo_zone_state";
    protected ZoomGalleryViewPager photoPager;
    protected TextView photosCounter;
    protected LikeOrNotActions actions;
    protected LikeOrNotPhotoPagerAdapter photoAdapter;
    protected List<LikeOrNotUser> likedUsers = new ArrayList<LikeOrNotUser>();
    protected ImageView tempPhotoContainer;
    /**
     * Slide duration in milliseconds for the photo and banner animations, read from an integer
     * resource in onCreate.
     */
    protected int hideDuration;
    /**
     * Index into likedUsers of the shown user; it stays -1 until setCurrentIndex first picks one,
     * and formatCounter prints 0/0 in that state.
     */
    protected int selectedUserIndex = -1;
    /**
     * Profile converted from the selected LikeOrNotUser; it stays null until a user is loaded,
     * which keeps the actions bar hidden in onResume.
     */
    protected Profile user;
    protected LikeOrNotPresenterContract lifecycleHelper;
    protected ImagePrefetcher imagePrefetcher;
    /**
     * Page shown in the photo pager, updated by PhotoPageChangeListener and saved across
     * recreation.
     */
    protected int currentPhotoIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets the saved bundle before the view exists, so it restores its own state
        // first.
        lifecycleHelper = getApp().getPresenterFactory().createLikeOrNotPresenter(this);
        lifecycleHelper.restoreState(savedInstanceState);
        hideDuration = getApp().getResources().getInteger(IntegerResourceIds.LikeOrNot_HideOldUser_Duration);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_like_or_not;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // paymentVariant is set only by restoreCurrentUser from a saved bundle, so on a first
        // start the adapter receives null.
        photoAdapter.setPaymentVariant(paymentVariant);
        // The prefetcher gets the likedUsers instance itself, which setUsers refills in place
        // rather than replacing.
        imagePrefetcher = new ImagePrefetcher(getApp(), likedUsers);
        getApp().getAnalyticsManager().trackPage(Pages.LIKE_OR_NOT);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // actions is bound before initViews so collectInsetViews, onResume and the empty-view
        // methods can use it.
        actions = (LikeOrNotActions) view.findViewById(ViewIds.like_or_not_actions);
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (photoPager != null) {
            photoPager.removeAllViews();
        }
        // Clearing registeredViews makes registerViews collect views again from the next view
        // hierarchy instead of reusing old ones.
        registeredViews = null;
        tempPhotoContainer = null;
        photoPager = null;
        paymentBanner = null;
        photosCounter = null;
        photoAdapter = null;
        actions = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleHelper.start();
        // Posts false here and true in onStop, so the flag reads false only while this screen is
        // started.
        getApp().getEventBus().post(new BooleanFlagHolder(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.refresh();
        // The actions bar is shown only once a user profile has been loaded.
        if (user == null) {
            actions.hide();
        } else {
            actions.show();
        }
    }

    @Override
    public void setEmptyVisible(boolean show) {
        // The empty state is shown as the progress indicator; the empty view itself is driven by
        // setEndOfList.
        setLoading(show);
    }

    @Override
    public void onStop() {
        super.onStop();
        getApp().getEventBus().post(new BooleanFlagHolder(true));
        // Removes the same list that registerViews added; the list is null if registerViews has
        // not run since the view was created.
        getApp().getInsetViewsManager().removeViews(registeredViews);
        lifecycleHelper.stop();
        imagePrefetcher.release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hides the progress posted under TAG so it does not outlive the fragment.
        setLoading(false);
    }

    @Override
    public void showEmptyState() {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (actions != null)
            actions.hide();
    }

    protected void initViews(View root) {
        paymentBanner = (LikeOrNotPaymentBanner) root.findViewById(ViewIds.payment_banner);
        tempPhotoContainer = (ImageView) root.findViewById(ViewIds.temp_photo_container);
        photosCounter = (TextView) root.findViewById(ViewIds.photos_counter);
        photoPager = (ZoomGalleryViewPager) root.findViewById(ViewIds.user_gallery_photos);
        // The adapter must be attached before the page listener and current item are set;
        // setCurrentItem then reapplies the restored currentPhotoIndex.
        photoAdapter = createAdapter(getApp());
        photoPager.setAdapter(photoAdapter);
        photoPager.setOnPageChangeListener(pageChangeListener);
        // Keeps up to two pages on each side of the current one alive.
        photoPager.setOffscreenPageLimit(2);
        photoAdapter.setClickListener(retryClickListener);
        // With no user loaded yet, selectedUserIndex is -1 or user is null, so the counter shows
        // 0/0.
        updateCounter();
        photoPager.setCurrentItem(currentPhotoIndex);
        // When the view is recreated while user is still set, the pager is refilled from the kept
        // profile.
        if (user != null) {
            if (user.getPhotos() != null) {
                List<Media> items = new ArrayList<>();
                items.addAll(user.getPhotos());
                photoAdapter.setMedia(items);
            }
            photoAdapter.setGender(user.getGender());
            photoAdapter.setBannerSource(user.getId());
            photoAdapter.notifyDataSetChanged();
        }
        photoPager.setPageTransformer(false, new GalleryPageTransformer());
        emptyView = root.findViewById(ViewIds.empty_view);
    }

    void registerViews() {
        // The list is built once per view lifetime and reused, so repeated calls add the same
        // views to the manager again.
        if (registeredViews == null)
            registeredViews = collectInsetViews();
        getApp().getInsetViewsManager().addViews(registeredViews);
    }

    /**
     * Collects the photo counter, the actions bar and the activity toolbar in that order, skipping
     * any that is null, so the result may be empty.
     */
    protected List<View> collectInsetViews() {
        List<View> l = new ArrayList<>();
        if (photosCounter != null)
            l.add(photosCounter);
        if (actions != null)
            l.add(actions);
        if (mainActivity.getToolbar() != null)
            l.add(mainActivity.getToolbar());
        return l;
    }



    /**
     * Created at construction, so it is ready when initViews attaches it to the pager.
     */
    private OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);

    /**
     * Subclasses can override this to supply another adapter; initViews calls it once per view
     * creation.
     */
    protected LikeOrNotPhotoPagerAdapter createAdapter(Context ctx) {
        return getApp().getAdapterFactory().newToggleAdapter(ctx, false);
    }

    @Override
    public void showProfile(LikeOrNotUser user) {
        getMediator().showProfile(getApp().getLikeOrNotManager().toProfile(user));
    }

    protected void loadSelectedUser() {
        hideEmptyView();
        // selectedUserIndex must be a valid index into likedUsers, or get throws.
        LikeOrNotUser item = likedUsers.get(selectedUserIndex);
        user = getApp().getLikeOrNotManager().toProfile(item);
        updatePhotos();
        // Rebuilds the activity's options menu for the newly loaded user.
        getActivity().supportInvalidateOptionsMenu();
    }

    protected void updatePhotos() {
        // Snapshots only when the pager's current page exists in the adapter; with an empty
        // adapter the container keeps its earlier bitmap. The cache is destroyed before it is
        // rebuilt so the snapshot shows the current frame.
        if (photoAdapter.getCount() > photoPager.getCurrentItem()) {
            tempPhotoContainer.setTranslationX(0);
            photoPager.destroyDrawingCache();
            photoPager.buildDrawingCache();
            Bitmap screen = photoPager.getDrawingCache();
            tempPhotoContainer.setImageBitmap(screen);
        }
        // The snapshot slides left over hideDuration while the pager underneath is refilled, so
        // the old user appears to leave the screen.
        animateTempPhotoOut();

        List<Media> items = new ArrayList<>();
        // Like initViews, a null photo list is allowed; the items then stay empty.
        if (user.getPhotos() != null) {
            items.addAll(user.getPhotos());
        }
        photoAdapter.setMedia(items);
        photoAdapter.setGender(user.getGender());
        photoAdapter.setBannerSource(user.getId());
        photoAdapter.notifyDataSetChanged();
        // When this actually changes the page, PhotoPageChangeListener stores 0 in
        // currentPhotoIndex before the counter is redrawn and the stored index is reapplied.
        photoPager.setCurrentItem(0);
        updateCounter();
        photoPager.setCurrentItem(currentPhotoIndex);
    }

    public void animateBannerOut() {
        // The banner slides left by the temp photo container's width; HideUserAnimatorListener
        // hides it and resets its position when the slide ends.
        ObjectAnimator animator = createSlideAnimator(paymentBanner);
        animator.addListener(new HideUserAnimatorListener(this));
        animator.start();
    }

    @Override
    public void setPaymentBannerVisible(boolean visible) {
        if (visible) {
            showPaymentBanner();
        } else {
            animateBannerOut();
        }
    }

    protected void showPaymentBanner() {
        // Counter and banner take turns: showing the banner hides the counter, and the end of the
        // banner's slide-out shows the counter again.
        photosCounter.setVisibility(View.GONE);
        paymentBanner.show();
    }

    private void animateTempPhotoOut() {
        // Resetting first makes each slide start from the resting position; after the slide the
        // container stays off screen until the next reset.
        resetTranslation(tempPhotoContainer);
        ObjectAnimator animator = createSlideAnimator(tempPhotoContainer);
        animator.start();
    }

    protected ObjectAnimator createSlideAnimator(View v) {
        // The target is minus tempPhotoContainer's width, whichever view is animated. For example,
        // with a 1080-pixel-wide container, v moves to translationX -1080 over hideDuration ms.
        return ObjectAnimator.ofFloat(v, "translationX", -tempPhotoContainer.getWidth()).setDuration(hideDuration);
    }

    protected void resetTranslation(View v) {
        v.setTranslationX(0);
    }

    @Override
    public void setCurrentIndex(int pos) {
        // A repeated call with the same position does nothing, so the user is not reloaded or
        // prefetched twice.
        if (selectedUserIndex != pos) {
            selectedUserIndex = pos;
            loadSelectedUser();
            // The prefetcher is told only after the user has loaded, using the new index.
            imagePrefetcher.onUserSelected(selectedUserIndex);
        }
    }

    @Override
    public void setUsers(List<LikeOrNotUser> users) {
        // Refilled in place so the list instance held by the prefetcher stays the same.
        likedUsers.clear();
        likedUsers.addAll(users);
    }

    @Override
    public void setLoading(boolean value) {
        if (value) {
            // Progress events carry TAG so that this screen's show and hide calls pair up.
            getApp().getEventBus().post(ProgressEvent.showEnabledProgress(TAG));
        } else {
            getApp().getEventBus().post(ProgressEvent.hideProgress(TAG));
        }
    }

    @Override
    public void setEndOfList(boolean shouldShow) {
        if (shouldShow) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void showPaywall() {
        // Opens the paywall through the banner's own pay-click handling, so the view must exist.
        paymentBanner.onPayClicked();
    }

    @Override
    public void setGalleryBannerVisible(boolean visible) {
        // Only true has an effect, showing the remarketing dialog for this placement; false
        // changes nothing.
        if (visible) {
            getApp().getUiHelper().showRemarketingDialog(RemarketingPlacement.LIKE_OR_NOT, null, true);
        }
    }

    protected void updateCounter() {
        // Makes the counter visible each time, even if showPaymentBanner hid it.
        photosCounter.setVisibility(View.VISIBLE);
        photosCounter.setText(formatCounter(currentPhotoIndex));
    }

    /**
     * With selectedUserIndex 0, a profile with 5 photos and itemNumber 2, current is 3 and the
     * result is 3/5. With no selected user, a null profile or a null photo list, both values stay
     * 0 and the result is 0/0.
     */
    private String formatCounter(int itemNumber) {
        int max = 0;
        int current = 0;
        if (selectedUserIndex != -1 && user != null && user.getPhotos() != null) {
            max = user.getPhotos().size();
            current = itemNumber + 1;
        }
        return String.format(counterFormat, current, max);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(photoIndexKey, currentPhotoIndex);
        // Saves the payment variant currently held for the big-photo zone, so restoreCurrentUser
        // can hand it to the adapter after recreation.
        PaymentVariantData variant = getApp().getPaymentManager().getVariant(
            PaymentZone.LON_BIG_PHOTO_MORE);
        outState.putParcelable(bigPhotoZoneStateKey, variant);
        // The presenter adds its own state to the same bundle, which onCreate later hands back to
        // restoreState.
        lifecycleHelper.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void restoreCurrentUser(Bundle savedInstanceState) {
        // Without a saved bundle the defaults stay: page 0 and a null payment variant.
        if (savedInstanceState != null) {
            currentPhotoIndex = savedInstanceState.getInt(photoIndexKey);
            paymentVariant = savedInstanceState.getParcelable(bigPhotoZoneStateKey);
        }
    }

    @Override
    public String getAppName() {
        return getString(StringResources.side_navigation_like_or_not);
    }

    @Override
    protected Pages getPage() {
        return Pages.LIKE_OR_NOT;
    }

    /**
     * The empty view and the gallery are exclusive: one hides the pager and actions bar, the other
     * shows them again.
     */
    protected void showEmptyView() {
        if (actions != null) {
            actions.hide();
        }
        emptyView.setVisibility(View.VISIBLE);
        photoPager.setVisibility(View.GONE);
    }

    protected void hideEmptyView() {
        if (actions != null) {
            actions.show();
        }
        emptyView.setVisibility(View.GONE);
        photoPager.setVisibility(View.VISIBLE);
    }

    @Override
    public String getMenuItemKey() {
        return "LIKE_OR_NOT";
    }

    @Override
    protected boolean isTopInsetSkipped() {
        return true;
    }

    /**
     * Retry clicks from the photo adapter register the inset views.
     */
    private View.OnClickListener retryClickListener = new LikeOrNotRetryListener(this);
    private View emptyView;

    /**
     * A payment change rebinds the gallery pages; the null check skips this after onDestroyView
     * has cleared the adapter.
     */
    public void onEvent(PaymentStateChangedEvent e) {
        refreshAdapter();
    }

    private void refreshAdapter() {
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Package-private so HideUserAnimatorListener can hide the banner and reset it.
     */
    LikeOrNotPaymentBanner paymentBanner;
    private PaymentVariantData paymentVariant;
    private List<View> registeredViews;
}
