/*
 * Runs a one-at-a-time gallery of users: it keeps the fetched users and a current index, moves the
 * index on likes, skips and server replies, and decides when to show a payment banner or a gallery
 * banner. start and stop register it with the event bus and the auth manager, which deliver input
 * to the onEvent and onServerAction methods. restoreState and saveState carry the list as JSON,
 * the index and the last skipped banner index in a Bundle, and restoreState also resets a daily
 * counter when the day of year changes. More users are requested before the list runs out.
 */
package com.galbeto.sdk.likeornot;

import android.os.Bundle;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.events.RemarketingEvent;
import com.galbeto.sdk.events.likeornot.LikeButtonEvent;
import com.galbeto.sdk.events.likeornot.ProfileButtonEvent;
import com.galbeto.sdk.events.likeornot.SkipButtonEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.remarketing.RemarketingPlacement;
import com.galbeto.sdk.util.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import tn.network.core.models.data.LikeOrNotGalleryData;
import tn.network.core.models.data.LikeOrNotUser;
import tn.phoenix.api.actions.AddUserLikeAction;
import tn.phoenix.api.actions.LikeOrNotGalleryAction;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;

public class LikeOrNotPresenter implements LikeOrNotPresenterContract {

    /**
     * More users are requested when currentIndex reaches users.size() minus this, e.g. index 15 of
     * 20 users.
     */
    private final int preloadOffset = 5;
    /**
     * The payment banner is due at indices 7, 14, 21 and so on.
     */
    private final int paymentInterval = 7;
    private final int bannerInterval = 20;
    /**
     * Together with bannerInterval, the gallery banner goes at indices 9, 29, 49 and so on.
     */
    private final int firstBannerIndex = 9;

    /**
     * Pairs the show and hide progress events of the profile button.
     */
    private final String progressKey = "LikeOrNotPresenter_progress";

    private final String galleryKey = "extras_save_gallery";
    private final String indexKey = "extras_current_user_index";
    private final String skipBannerKey = "extras_last_skip_banner_index";

    /**
     * While true, like and profile open the paywall, and skip dismisses the banner instead of
     * moving on.
     */
    private boolean paymentBannerShown;
    /**
     * Set by a like-or-not remarketing event and never cleared here; afterwards the gallery banner
     * is not shown.
     */
    private boolean likeOrNotPending;
    /**
     * Marks a profile open that waits for the current user to load; the next ChatUpdateEvent
     * retries it.
     */
    private boolean profileOpened;

    protected final LikeOrNotView view;
    protected DatingApplication application;

    protected List<LikeOrNotUser> users = new ArrayList<>();
    /**
     * Starts at -1 so the first showNextUser lands on 0; it may equal users.size(), meaning past
     * the last user.
     */
    protected int currentIndex = -1;
    /**
     * Index where the payment banner was last dismissed, so the banner is not shown again at that
     * same index.
     */
    protected int lastSkipBannerIndex = -1;

    private Calendar calendar = Calendar.getInstance();

    public LikeOrNotPresenter(DatingApplication application, LikeOrNotView view) {
        this.view = view;
        this.application = application;
    }

    @Override
    public void restoreState(Bundle savedState) {
        if (isNewDay()) {
            resetDailyCounter();
        }
        if (savedState != null
                && savedState.containsKey(galleryKey)) {
            String usersString = savedState.getString(galleryKey);
            // The TypeToken subclass keeps the generic List<LikeOrNotUser> type for Gson.
            Type listType = new LikeOrNotUserListType(this).getType();
            List<LikeOrNotUser> savedUsers = JsonUtil.getGson().fromJson(usersString, listType);
            // Appends to any users already held rather than replacing them.
            users.addAll(savedUsers);

            currentIndex = savedState.getInt(indexKey);
            lastSkipBannerIndex = savedState.getInt(skipBannerKey);
        }
    }

    @Override
    public void start() {
        application.getEventBus().register(this);
        application.getAuthManager().register(this);
    }

    @Override
    public void stop() {
        application.getEventBus().unregister(this);
        application.getAuthManager().unregister(this);
    }

    @Override
    public void refresh() {
        if (application.getAuthManager().isCurrentUserLoaded()) {
            updateBannerState();
        }
        if (users.isEmpty()) {
            view.setEmptyVisible(true);
            requestMoreUsers();
        } else {
            // The end-of-list state is shown only when the index is past the last user and no
            // payment banner is up.
            view.setEndOfList(!paymentBannerShown && currentIndex >= users.size());
            view.setUsers(users);
            // An index past the end is not passed on; e.g. with 10 users and index 10 only the
            // end-of-list state shows.
            if (currentIndex < users.size()) {
                view.setCurrentIndex(currentIndex);
            }
        }
    }

    protected void updateBannerState() {
        showPaymentBanner();
    }

    /**
     * Rechecks the payment banner and retries a profile open that was waiting for the current
     * user.
     */
    public void onEvent(ChatUpdateEvent chatUpdateEvent) {
        showPaymentBanner();
        if (profileOpened) {
            onProfileButtonClicked();
        }
    }

    @SuppressWarnings("unused")
    public void onServerAction(PaymentZoneAction action) {
        // Hides the banner only when a successful payment-zone reply finds it no longer due.
        if (action.isSuccess()
                && !isPaymentBannerDue()) {
            view.setPaymentBannerVisible(false);
            paymentBannerShown = false;
        }
    }

    protected void showPaymentBanner() {
        if (isPaymentBannerDue()) {
            view.setPaymentBannerVisible(true);
            paymentBannerShown = true;
        }
    }

    private boolean hasPhotos(LikeOrNotUser user) {
        return user != null && user.getPhotos() != null && !user.getPhotos().isEmpty();
    }

    private void requestMoreUsers() {
        application.getAuthManager().requestLikeOrNotGallery();
    }

    public void onEvent(RemarketingEvent event) {
        if (event.getRemarketing() == RemarketingPlacement.LIKE_OR_NOT) {
            likeOrNotPending = true;
            view.showEmptyState();
        }
    }

    @SuppressWarnings("unused")
    public void onServerAction(LikeOrNotGalleryAction action) {
        view.setEmptyVisible(false);
        view.setLoading(false);
        if (action.isSuccess()) {
            LikeOrNotGalleryData data = action.getResponse().getData();
            if (!data.isEmptyGallery()) {
                view.setEndOfList(false);

                // True when the index sits on or past the last user, so the new batch should
                // advance the display; e.g. with 20 users, index 15 stays put.
                boolean showNewUser = currentIndex >= users.size() - 1;
                if (currentIndex >= users.size()) {
                    // With 20 users and index 20, this clamps to 19; after the append,
                    // showNextUser moves to 20, the first new user.
                    currentIndex = users.size() - 1;
                }
                users.addAll(data.getUserGallery());
                view.setUsers(users);
                if (showNewUser) {
                    showNextUser();
                }
            } else {
                view.setEndOfList(true);
            }
        }
    }

    // Gallery banner goes on the firstBannerIndex-th user and then every bannerInterval users.
    protected boolean shouldShowGalleryBanner() {
        // E.g. index 29 gives (29-9)%20 == 0, so it passes; 19 gives 10 and fails. The current
        // user must also have photos.
        return !likeOrNotPending
                && (currentIndex == firstBannerIndex
                || currentIndex > firstBannerIndex && (currentIndex - firstBannerIndex) % bannerInterval == 0)
                && isLikeOrNotAllowed()
                && hasPhotos(users.get(currentIndex));
    }

    private boolean isLikeOrNotAllowed() {
        return application.getRemarketingManager().canShowBanner(RemarketingPlacement.LIKE_OR_NOT);
    }

    /**
     * Only the day of year is compared, so the same calendar day in a different year counts as the
     * same day.
     */
    private boolean isNewDay() {
        long currentTime = System.currentTimeMillis();
        long lastCounterRefresh = application.getSettingsManager().getLastCounterRefreshTime();
        calendar.setTimeInMillis(currentTime);
        int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(lastCounterRefresh);
        int lastCounterRefreshDay = calendar.get(Calendar.DAY_OF_YEAR);
        return currentDay != lastCounterRefreshDay;
    }

    private void resetDailyCounter() {
        long currentTime = System.currentTimeMillis();
        application.getSettingsManager().setDailyCounter(0);
        application.getSettingsManager().setLastCounterRefreshTime(currentTime);
    }

    @Override
    public void saveState(Bundle outState) {
        // Nothing is saved until a user has been shown; three keys are written together, so
        // restore finds all of them.
        if (!users.isEmpty() && currentIndex != -1) {
            outState.putString(galleryKey, JsonUtil.getGson().toJson(users));
            outState.putInt(indexKey, currentIndex);
            outState.putInt(skipBannerKey, lastSkipBannerIndex);
        }
    }

    public void onEvent(LikeButtonEvent event) {
        if (paymentBannerShown) {
            view.showPaywall();
        } else {
            onLikeClicked();
        }
    }

    protected void onLikeClicked() {
        trackClick(GATracking.Label.LIKE_BUTTON);
        // Loading stays on until the AddUserLikeAction reply arrives.
        view.setLoading(true);
        LikeOrNotUser currentUser = users.get(currentIndex);
        // A null user is passed over without sending a like.
        if (currentUser != null) {
            application.getAuthManager().likeUser(currentUser.getId());
        } else {
            showNextUser();
        }
    }

    @SuppressWarnings("unused")
    public void onServerAction(AddUserLikeAction action) {
        // Loading is hidden for every reply, failed ones too.
        view.setLoading(false);
        // A skip goes out as the same action; the skip button has already moved on.
        if (action.isSuccess() && action.isLike()) {
            showNextUser();
        }
    }

    // Paywall is due every paymentInterval users, unless it was already skipped at this index.
    protected boolean isPaymentBannerDue() {
        // Non-short-circuit & evaluates all three parts; the result is the same as with &&. E.g.
        // index 14 with a variant and lastSkipBannerIndex 7 gives true; after a skip at 14 it
        // gives false. Index 0 never qualifies.
        return isPaymentAvailable()
                & (currentIndex > 0 && currentIndex % paymentInterval == 0)
                & lastSkipBannerIndex != currentIndex;
    }

    private boolean isPaymentAvailable() {
        return application.getPaymentManager().hasVariant(PaymentZone.LIKE_OR_NOT);
    }

    /**
     * With the banner up, a skip only dismisses it and records the index; the next skip moves on.
     */
    public void onEvent(SkipButtonEvent event) {
        trackClick(GATracking.Label.SKIP_BUTTON);
        if (paymentBannerShown) {
            view.setPaymentBannerVisible(false);
            paymentBannerShown = false;
            lastSkipBannerIndex = currentIndex;
        } else {
            // The skip is sent first, because sendSkip reads the user at the current index before
            // showNextUser moves it.
            sendSkip();
            showNextUser();
        }
    }

    protected void sendSkip() {
        LikeOrNotUser currentUser = users.get(currentIndex);
        if (currentUser != null) {
            application.getAuthManager().skipUser(currentUser.getId());
        }
    }

    protected void showNextUser() {
        // Incremented before any check, so reaching the end leaves the index at users.size().
        currentIndex++;
        if (currentIndex >= users.size()) {
            view.setEndOfList(true);
        } else {
            // Both banners are checked for the new index before the view is moved to it.
            maybeShowGalleryBanner();
            showPaymentBanner();
            view.setCurrentIndex(currentIndex);
            // Equality fires the request once per batch, e.g. at index 15 of 20; after new users
            // are appended the trigger moves to the new size minus 5.
            if (currentIndex == users.size() - preloadOffset) {
                view.setLoading(true);
                requestMoreUsers();
            }
        }
    }

    protected void maybeShowGalleryBanner() {
        if (shouldShowGalleryBanner()) {
            view.setGalleryBannerVisible(true);
        }
    }

    public void onEvent(ProfileButtonEvent event) {
        if (paymentBannerShown) {
            view.showPaywall();
        } else {
            onProfileButtonClicked();
        }
    }

    protected void onProfileButtonClicked() {
        // Without a loaded current user, a blocking progress is shown and the open is deferred
        // until a ChatUpdateEvent calls this again.
        if (application.getAuthManager().isCurrentUserLoaded()) {
            profileOpened = false;
            trackClick(GATracking.Label.LIKE_OR_NOT_PROFILE_BUTTON);
            view.showProfile(users.get(currentIndex));
            // Hides a progress posted by an earlier deferred attempt.
            application.getEventBus().post(ProgressEvent.hideProgress(progressKey));
        } else {
            application.getEventBus().post(ProgressEvent.showDisabledProgress(progressKey));
            profileOpened = true;
        }
    }

    protected void trackClick(GATracking.Label label) {
        // Every click is tracked as a CLICK under the LIKE_OR_NOT category.
        application
                .getAnalyticsManager()
                .trackEvent(GATracking.Category.LIKE_OR_NOT, GATracking.Action.CLICK, label);
    }
}
