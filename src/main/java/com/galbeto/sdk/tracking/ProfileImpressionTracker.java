/*
 * Gathers the profiles a user scrolls past and reports them in batches through the auth manager.
 * trackPositions converts visible adapter positions into indexes in profiles, compares them with
 * the previous visible bounds, and appends newly revealed profiles to pendingProfiles.
 * flushPending sends that batch. A flush happens on a one-minute handler timer, whenever 100 or
 * more profiles are pending, and in stopTracking. Tracking runs only while the current user is
 * male and unpaid; a SyncEvent re-checks this. startTracking and stopTracking are meant to be
 * called as a pair.
 */
package com.galbeto.sdk.tracking;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.SyncEvent;
import com.galbeto.sdk.module.search.adapter.SearchFlirtCastAdapter;
import com.galbeto.sdk.ui.adapter.BannerInsertingAdapter;
import com.galbeto.sdk.ui.adapter.rv.ProfilePositionProvider;
import com.galbeto.sdk.ui.adapter.rv.ProfileRecyclerAdapter;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class ProfileImpressionTracker {

    /**
     * Indexes computed in trackPositions point into this list; the constructor keeps the caller's
     * list rather than the default one.
     */
    protected ArrayList<Profile> profiles = new ArrayList<>();
    private DatingApplication app;
    private boolean trackingEnabled;
    private List<Profile> pendingProfiles = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    /**
     * The four last-seen bounds: first fully visible, first partly visible, last fully visible and
     * last partly visible. The value -1 means nothing has been recorded yet.
     */
    private int lastFirstIndex = -1;
    private int lastSecondIndex = -1;
    private int lastThirdIndex = -1;
    private int lastFourthIndex = -1;
    /**
     * Handler() binds to the Looper of the thread that builds the tracker, so flushTask runs on
     * that thread, and construction fails on a thread without a Looper.
     */
    private Handler handler = new Handler();
    private Runnable flushTask = new FlushTask(this);

    public ProfileImpressionTracker(DatingApplication app, ArrayList<Profile> profiles, RecyclerView.Adapter adapter) {
        this.app = app;
        this.profiles = profiles;
        this.adapter = adapter;
        updateTrackingEnabled();
    }

    public ProfileImpressionTracker(DatingApplication context, ArrayList<Profile> profiles) {
        this(context, profiles, null);
    }

    private void updateTrackingEnabled() {
        Profile mine = app.getUserManager().getCurrentUser();
        // A missing user, a non-male user, or a paid user all disable tracking.
        trackingEnabled = mine != null && mine.getGender() == Gender.MALE && !mine.isPaid();
    }

    final void flushPending() {
        if (!pendingProfiles.isEmpty()) {
            app.getAuthManager().reportProfileImpressions(pendingProfiles);
            // Replaces the list instead of clearing it, so this tracker never modifies the list it
            // has already handed to reportProfileImpressions.
            pendingProfiles = new ArrayList<>();
        }
        // Runs even when nothing was sent, so the one-minute cycle keeps going.
        rescheduleFlush();
    }

    private void rescheduleFlush() {
        // Removes any post already queued first, so this path leaves flushTask queued at most
        // once.
        cancelFlush();
        scheduleFlush();
    }

    final void scheduleFlush() {
        handler.postDelayed(flushTask, 60 * 1000 /* 1 minute */);
    }

    private void cancelFlush() {
        handler.removeCallbacks(flushTask);
    }

    /**
     * Registers for SyncEvent whether or not tracking is enabled; the timer starts only when it
     * is.
     */
    public void startTracking() {
        app.getEventBus().register(this);
        if (trackingEnabled) {
            scheduleFlush();
        }
    }

    public void stopTracking() {
        app.getEventBus().unregister(this);
        if (trackingEnabled) {
            flushPending();
        }
        // flushPending() schedules a new flush itself, so the cancel comes after it; a flush that
        // was scheduled before a sync turned tracking off is cancelled too.
        cancelFlush();
    }

    public void onEvent(SyncEvent event) {
        // Only refreshes the flag; a change here neither starts nor stops the flush timer.
        updateTrackingEnabled();
    }

    /**
     * The four arguments are adapter positions for the first fully, first partly, last fully and
     * last partly visible items. Negative partly-visible values leave the stored bound unchanged.
     */
    public void trackPositions(int firstFull, int firstPartly, int lastFull, int lastPartly) {
        if (!trackingEnabled) {
            return;
        }
        long started = System.nanoTime();

        boolean usesPlaceholders = usesSearchAdapter();

        // the adapter shows an extra item before the profiles
        if (usesPlaceholders) {
            firstFull -= 1;
            lastFull -= 1;
            firstPartly -= 1;
            lastPartly -= 1;
        }
        // Converts adapter positions into profile indexes through ProfilePositionProvider, which
        // skips non-profile rows such as banners.
        if (usesRecyclerAdapter()) {
            ProfilePositionProvider pma = (ProfilePositionProvider) adapter;
            firstFull = pma.getProfilePosition(firstFull);
            lastFull = pma.getProfilePosition(lastFull);
            firstPartly = pma.getProfilePosition(firstPartly);
            lastPartly = pma.getProfilePosition(lastPartly);
        }
        // This branch runs on the first call after construction or resetPositions and records the
        // initial screen starting at index 0.
        if (lastFirstIndex == -1 && lastThirdIndex == -1) {
            addInitialRange(lastFull, lastPartly);
        } else {
            addRangeToPending(firstFull, firstPartly, lastFull, lastPartly);
        }
        lastFirstIndex = firstFull;
        if (firstPartly >= 0) {
            lastSecondIndex = firstPartly;
        }
        lastThirdIndex = lastFull;
        if (lastPartly >= 0) {
            lastFourthIndex = lastPartly;
        }
        // A batch of 100 or more is sent at once, which also restarts the one-minute timer.
        if (shouldFlush()) {
            flushPending();
        }
        long elapsed = System.nanoTime() - started;
        Logger.log("CTR", "execution time = " + elapsed + " nanosec");
    }

    /**
     * Adds profiles revealed beyond the previous bounds. Example: lastFirstIndex 10 and first 7
     * add indexes 7 to 9 when scrolling up. lastThirdIndex 15 and third 18 add indexes 15 to 17
     * when scrolling down; the end of subList is exclusive.
     */
    private void addRangeToPending(int first, int second, int third, int fourth) {
        if (first >= 0 && first < lastFirstIndex) {
            List<Profile> added = profiles.subList(first, lastFirstIndex);
            pendingProfiles.addAll(added);
            Logger.log("CTR", "added " + Arrays.toString(added.toArray()));
        }
        if (second >= 0 && lastSecondIndex != -1 && second < lastSecondIndex) {
            List<Profile> added = profiles.subList(second, lastSecondIndex);
            pendingProfiles.addAll(added);
            Logger.log("CTR", "added " + Arrays.toString(added.toArray()));
        }
        if (third > lastThirdIndex) {
            List<Profile> added = profiles.subList(lastThirdIndex, third);
            pendingProfiles.addAll(added);
            Logger.log("CTR", "added " + Arrays.toString(added.toArray()));
        }
        if (fourth >= 0 && lastFourthIndex != -1 && fourth > lastFourthIndex) {
            List<Profile> added = profiles.subList(lastFourthIndex, fourth);
            pendingProfiles.addAll(added);
            Logger.log("CTR", "added " + Arrays.toString(added.toArray()));
        }
    }

    /**
     * Example: lastFull 4 adds indexes 0 to 4, and lastPartly 5 then adds 0 to 5. Profiles covered
     * by both ranges are appended once per range.
     */
    private void addInitialRange(int lastFull, int lastPartly) {
        // At -1 the sublist below is empty, so only values under -1 return early.
        if (lastFull < -1) {
            return;
        }
        // A bound at or past the list size skips that range rather than letting subList throw.
        if (lastFull < profiles.size()) {
            List<Profile> added = profiles.subList(0, lastFull + 1);
            pendingProfiles.addAll(added);
        }
        if (lastPartly >= 0) {
            if (lastPartly < profiles.size()) {
                List<Profile> added = profiles.subList(0, lastPartly + 1);
                pendingProfiles.addAll(added);
            }
            Logger.log("CTR", "added " + Arrays.toString(pendingProfiles.toArray()));
        }
    }

    /**
     * True for a HeaderFooterAdapter that has a fallback view, or for a SearchFlirtCastAdapter;
     * either one shifts positions down by one.
     */
    private boolean usesSearchAdapter() {
        return adapter != null && ((adapter instanceof com.adapters.headerfooter.HeaderFooterAdapter && ((com.adapters.headerfooter.HeaderFooterAdapter) adapter).getFallbackView() != null) || adapter instanceof SearchFlirtCastAdapter);
    }

    private boolean usesRecyclerAdapter() {
        return adapter != null && (adapter instanceof ProfileRecyclerAdapter || adapter instanceof BannerInsertingAdapter);
    }


    private boolean shouldFlush() {
        return pendingProfiles.size() >= 100;
    }

    /**
     * Makes the next trackPositions call take the initial-range path. Pending profiles and the
     * timer are left unchanged.
     */
    public void resetPositions() {
        lastFirstIndex = -1;
        lastSecondIndex = -1;
        lastThirdIndex = -1;
        lastFourthIndex = -1;
    }
}
