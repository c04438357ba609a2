/*
 * Keeps the signed-in user's state for one application object: the current profile, a cache of
 * other profiles by id, the favourite and blocked lists, closed read-status banners and
 * notification subscriptions. Requests for favouriting, blocking, reporting and saving the profile
 * go out through the auth manager's sendAction. The constructor registers this manager for those
 * action classes, and the private onServerAction overloads handle their results by updating the
 * cache and lists. Each list change hands its AsyncLoader a new list plus the added and removed
 * profiles. clear() drops all of it at logout.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.events.SyncEvent;
import com.galbeto.sdk.ui.dialog.DialogListener;
import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;
import com.galbeto.sdk.ui.fragment.ReportUserFragment;
import com.galbeto.sdk.util.AsyncLoader;
import com.galbeto.sdk.util.DataLoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.Property;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.SplitType;
import tn.network.core.models.data.notification.NotificationSubscriptionsData;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.AddFavouriteAction;
import tn.phoenix.api.actions.BlockUserAction;
import tn.phoenix.api.actions.DeactivateAccountAction;
import tn.phoenix.api.actions.RemoveFavouriteAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.UnblockUserAction;
import tn.phoenix.api.actions.UpdateProfileAction;
import tn.phoenix.api.actions.reportUser.ReportUserAction;

/**
 * The current user and every profile the app has received (filled by SessionManager), with the
 * user's favourites, blocked users and notification subscriptions.
 */
public class UserManager {
    /**
     * Meta code that isProfileUnavailable reads as a missing profile; it equals the HTTP status
     * for not found.
     */
    private static final int NOT_FOUND = 404;
    /** One per application object: a late call of an earlier application (a test's) leaves this one's. */
    private static final Map<Context, UserManager> instances = new HashMap<>();

    /**
     * The application this manager belongs to; every request goes through its auth manager.
     */
    final DatingApplication app;
    /** Confirms the deactivation asked for by deactivateAccount(). */
    final DialogListener deactivateListener = new SimpleDialogCallback() {
        @Override
        public void onPositive() {
            // Sends the deactivation, then logs out at once without waiting for the server's
            // answer.
            app.getAuthManager().sendAction(new DeactivateAccountAction());
            app.getAuthManager().logout();
        }
    };

    /**
     * Profiles by id. Only profiles with a non-null id get in, and a later copy with the same id
     * replaces the earlier one.
     */
    private final Map<String, Profile> profiles = new HashMap<>();
    /**
     * Both loaders start with an empty list as their data.
     */
    private final AsyncLoader<List<Profile>> favorites = new AsyncLoader<List<Profile>>(new ArrayList<Profile>());
    private final AsyncLoader<List<Profile>> blockedUsers = new AsyncLoader<List<Profile>>(new ArrayList<Profile>());
    /**
     * Ids of users whose read-status banner was closed; held in memory only and emptied by
     * clear().
     */
    private final Set<String> closedReadStatusBanners = new HashSet<>();
    private final Set<SplitType> splits = new HashSet<>();
    private Profile currentUser;
    private NotificationSubscriptionsData notificationSubscriptions;
    /**
     * The latest profile save sent; results are matched to it by identity, and it is reset to null
     * once its result arrives.
     */
    private UpdateProfileAction profileSave;

    /**
     * Registers this manager with the auth manager for the six action classes whose results the
     * onServerAction overloads handle.
     */
    protected UserManager(DatingApplication app) {
        this.app = app;
        app.getAuthManager().register(this, AddFavouriteAction.class, RemoveFavouriteAction.class,
                BlockUserAction.class, UnblockUserAction.class, ReportUserAction.class, UpdateProfileAction.class);
    }

    /**
     * Synchronized because the map is a plain HashMap, so two threads asking for the same
     * application get the same manager. The application is the key, so each application object
     * gets its own manager.
     */
    public static synchronized UserManager getInstance(DatingApplication app) {
        UserManager instance = instances.get(app);
        if (instance == null) {
            instance = new UserManager(app);
            instances.put(app, instance);
        }
        return instance;
    }

    // ---- current user ----

    public Profile getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(Profile user) {
        Profile previous = currentUser;
        currentUser = user;
        // The current user also goes into the profile cache so getProfile finds it by id. A null
        // or id-less profile is not cached, and a null user still clears currentUser.
        if (user != null && user.getId() != null) {
            profiles.put(user.getId(), user);
        }
        // Another user or a new screen name: what shows the current user (the side-menu header)
        // redraws on SyncEvent. A reload with the same name posts none (own profile reloads on it).
        if (user != null && (previous == null || !TextUtils.equals(previous.getLogin(), user.getLogin()))) {
            app.getEventBus().post(new SyncEvent());
        }
    }

    public String getCurrentUserId() {
        return currentUser != null ? currentUser.getId() : null;
    }

    public boolean isUserLoaded() {
        return currentUser != null;
    }

    public boolean isCurrentUser(Profile profile) {
        return profile != null && isCurrentUser(profile.getId());
    }

    /**
     * A null id is never the current user, even when no user is loaded and getCurrentUserId also
     * returns null.
     */
    public boolean isCurrentUser(String userId) {
        return userId != null && userId.equals(getCurrentUserId());
    }

    public void refreshCurrentUser() {
        app.getAuthManager().refreshCurrentUser();
    }

    /** Sends the edited fields of the user's own profile, then reloads it once the server has them. */
    public void saveProfile(Profile edited) {
        // LinkedHashMap keeps description before profession in the request. Only these two fields
        // of the edited profile are taken, and null values go into the map as well.
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("description", edited.getDescription());
        fields.put("profession", edited.getProfession());
        // Kept so onServerAction can tell this save's result from the result of an older save.
        profileSave = new UpdateProfileAction(fields);
        app.getAuthManager().sendAction(profileSave);
    }

    private void onServerAction(UpdateProfileAction action) {
        // Actions run in parallel: a reload sent with the save could read the profile before it.
        if (action == profileSave) {
            // A result for an earlier save that a newer one replaced matches nothing and triggers
            // no reload. The reload runs whether or not the save succeeded.
            profileSave = null;
            refreshCurrentUser();
        }
    }

    /** A newer copy of a profile (e.g. with activity data) replaces the cached one. */
    public void updateProfile(Profile profile) {
        // Going through setCurrentUser keeps the current user and its cache entry the same object,
        // and it may post a SyncEvent.
        if (isCurrentUser(profile)) {
            setCurrentUser(profile);
        } else {
            cacheProfile(profile);
        }
    }

    public void setScreenName(String screenName) {
        refreshCurrentUser();
    }

    /** Asks twice (warning, then reminder) before the account is deactivated. */
    public void deactivateAccount() {
        app.getUiHelper().showDeactivateAccountDialog(new DeactivateAccountCallback(this));
    }

    public NotificationSubscriptionsData getNotificationSubscriptions() {
        return notificationSubscriptions;
    }

    public void setNotificationSubscriptions(NotificationSubscriptionsData data) {
        notificationSubscriptions = data;
    }

    /** Push notifications are on unless the user turned off every push subscription. */
    public boolean isNotificationsEnabled() {
        // With no subscription data loaded yet, or no push section in it, notifications count as
        // on.
        if (notificationSubscriptions == null || notificationSubscriptions.getSubscriptions() == null
                || notificationSubscriptions.getSubscriptions().getPush() == null) {
            return true;
        }
        NotificationSubscriptionsData.Subscription push = notificationSubscriptions.getSubscriptions().getPush();
        // One enabled flag is enough, and a null flag counts as off. Example: only matches enabled
        // gives true; all five off or null gives false.
        return enabled(push.getSiteActivity()) || enabled(push.getMatches()) || enabled(push.getSiteOffers())
                || enabled(push.getPartnerSitesOffers()) || enabled(push.getServiceAlerts());
    }

    private static boolean enabled(NotificationSubscriptionsData.Flag flag) {
        return flag != null && flag.isEnabled();
    }

    public boolean isInSplit(SplitType split) {
        return splits.contains(split);
    }

    // ---- profile cache ----

    /** The cached profile with this id, or null. */
    public Profile getProfile(String userId) {
        return userId == null ? null : profiles.get(userId);
    }

    public void cacheProfile(Profile profile) {
        // Replaces any cached copy with the same id; null profiles and profiles without an id are
        // ignored.
        if (profile != null && profile.getId() != null) {
            profiles.put(profile.getId(), profile);
        }
    }

    public Profile createEmptyProfile() {
        return new Profile();
    }

    /** True when the server says the requested profile does not exist (any more). */
    public boolean isProfileUnavailable(ServerAction<?> action) {
        ServerResponse<?> response = action.getResponse();
        // A call that threw is never read as not found, and a missing response or meta also gives
        // false.
        return action.getException() == null && response != null && response.getMeta() != null
                && response.getMeta().getCode() == NOT_FOUND;
    }

    /** New matches from the server go into the MatchesManager on the main thread. */
    void refreshMatches(List<MatchesUser> users) {
        // The handler is bound to the main looper whichever thread calls this. The users are
        // wrapped in an AsyncResult and handed to the callback at once.
        new MatchesRefreshCallback(this, new Handler(Looper.getMainLooper()), app.getMatchesManager())
                .onResult(new AsyncResult<>(users));
    }

    /** Logout: forget the user and everything cached for them. */
    void clear() {
        currentUser = null;
        notificationSubscriptions = null;
        profiles.clear();
        closedReadStatusBanners.clear();
        // Each loader gets an empty list and nothing added. The old list goes in the place where
        // remove() passes the removed profile, so the whole old list is reported as removed.
        favorites.setData(new ArrayList<Profile>(), Collections.<Profile>emptyList(), favorites.getData());
        blockedUsers.setData(new ArrayList<Profile>(), Collections.<Profile>emptyList(), blockedUsers.getData());
    }

    // ---- favourites ----

    public List<Profile> getFavorites() {
        return favorites.getData();
    }

    public boolean isFavorite(Profile profile) {
        // Compares by id, so another copy of the same user counts. A profile with a null id is
        // never found.
        return indexOf(favorites.getData(), profile.getId()) >= 0;
    }

    public void addToFavorites(Profile profile) {
        // Cached first so the result handler finds this profile by id instead of building an empty
        // one. The list itself changes only when the server reports success.
        cacheProfile(profile);
        app.getAuthManager().sendAction(new AddFavouriteAction(profile.getId()));
    }

    public void removeFromFavorites(Profile profile) {
        // The favourites list changes only when the result reports success.
        app.getAuthManager().sendAction(new RemoveFavouriteAction(profile.getId()));
    }

    public void addFavoritesListener(DataLoadListener<List<Profile>> listener) {
        favorites.addListener(listener);
    }

    public void removeFavoritesListener(DataLoadListener<List<Profile>> listener) {
        favorites.removeListener(listener);
    }

    // ---- blocking and reports ----

    public List<Profile> getBlockedUsers() {
        return blockedUsers.getData();
    }

    public void blockUser(Profile profile) {
        cacheProfile(profile);
        // The action carries this profile object itself, and the success handler marks that same
        // object, also the cached one, as blocked.
        app.getAuthManager().sendAction(new BlockUserAction(profile));
    }

    /** Unblocks a blocked user, blocks any other. */
    public void toggleBlock(Profile profile) {
        // Either the profile's own flag or its id in the blocked list counts as blocked, so a
        // stale copy of a listed user still unblocks.
        if (profile.isBlockedUser() || indexOf(blockedUsers.getData(), profile.getId()) >= 0) {
            // Cached as blockUser does, so the answer clears the flag on the copy the screen shows.
            cacheProfile(profile);
            app.getAuthManager().sendAction(new UnblockUserAction(profile.getId()));
        } else {
            blockUser(profile);
        }
    }

    /** Fetches the report reasons; the report screen opens when they arrive. */
    public void reportUser(Profile profile) {
        cacheProfile(profile);
        // Cached first so the report screen gets this profile rather than an empty one holding
        // only the id.
        app.getAuthManager().sendAction(new ReportUserAction(profile.getId()));
    }

    public void addBlockedUsersListener(DataLoadListener<List<Profile>> listener) {
        blockedUsers.addListener(listener);
    }

    public void removeBlockedUsersListener(DataLoadListener<List<Profile>> listener) {
        blockedUsers.removeListener(listener);
    }

    /** Removes a user from the list the user keeps them in (favourites, blocked). */
    void deleteProfile(Profile profile) {
        // Favourites are checked first, so a user in both lists only leaves favourites. A user in
        // neither list gets no request at all.
        if (indexOf(favorites.getData(), profile.getId()) >= 0) {
            removeFromFavorites(profile);
        } else if (indexOf(blockedUsers.getData(), profile.getId()) >= 0) {
            // Unlike toggleBlock this does not cache the profile, so the blocked flag is cleared
            // only on a copy that is already cached.
            app.getAuthManager().sendAction(new UnblockUserAction(profile.getId()));
        }
    }

    void removeProfileFromLists(Profile profile) {
        // Local only: no request is sent, and an id in neither list changes nothing.
        remove(favorites, profile.getId());
        remove(blockedUsers, profile.getId());
    }

    // ---- read-status banner ----

    public boolean isReadStatusBannerClosed(String userId) {
        return closedReadStatusBanners.contains(userId);
    }

    public void closeReadStatusBanner(String userId) {
        closedReadStatusBanners.add(userId);
    }

    // ---- server results ----

    private void onServerAction(AddFavouriteAction action) {
        if (action.isSuccess()) {
            // profileFor gives an id-only empty profile when the cache no longer holds the user,
            // for example after clear() ran while the request was out.
            add(favorites, profileFor(action.getUserId()));
        }
    }

    private void onServerAction(RemoveFavouriteAction action) {
        if (action.isSuccess()) {
            remove(favorites, action.getUserId());
        }
    }

    private void onServerAction(BlockUserAction action) {
        if (action.isSuccess()) {
            // The flag is set on the profile object the action carries, which blockUser put into
            // the cache, so the cached copy shows blocked too.
            action.getUser().setBlockedUser(true);
            add(blockedUsers, action.getUser());
        }
    }

    private void onServerAction(UnblockUserAction action) {
        if (action.isSuccess()) {
            // Only a cached copy is unflagged. The list entry is removed by id even when no
            // profile is cached.
            Profile profile = getProfile(action.getUserId());
            if (profile != null) {
                profile.setBlockedUser(false);
            }
            remove(blockedUsers, action.getUserId());
        }
    }

    /** The reasons for a new report arrived: open the report screen. */
    private void onServerAction(ReportUserAction action) {
        // Only the first step opens the screen. A reply to an action that carries a chosen reason,
        // a cancelled action or a reply without data opens nothing.
        if (action.isSuccess() && action.getReasonId() == null && !action.isCancel()
                && action.getResponse().getData() != null) {
            Bundle args = new Bundle();
            args.putParcelable(Profile.class.getName(), profileFor(action.getUserId()));
            // The keys are the class names of Profile and Property plus current_reason_id. The
            // reasons are copied into an ArrayList because putParcelableArrayList takes only that
            // type.
            args.putParcelableArrayList(Property.class.getName(),
                    new ArrayList<Property>(action.getResponse().getData().getReasons()));
            args.putString("current_reason_id", action.getResponse().getData().getCurrentReasonId());
            ReportUserFragment fragment = new ReportUserFragment();
            fragment.setArguments(args);
            app.getFragmentMediator().showFragment(fragment, true);
        }
    }

    private Profile profileFor(String userId) {
        // Never returns null. A miss yields a fresh empty profile holding only the id, and that
        // profile is not put into the cache.
        Profile profile = getProfile(userId);
        if (profile == null) {
            profile = createEmptyProfile();
            profile.setId(userId);
        }
        return profile;
    }

    private static int indexOf(List<Profile> list, String userId) {
        // Linear scan by id that returns -1 when the id is absent. Entries with a null id are
        // skipped, and a null userId matches nothing.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() != null && list.get(i).getId().equals(userId)) {
                return i;
            }
        }
        return -1;
    }

    private static void add(AsyncLoader<List<Profile>> loader, Profile profile) {
        // Appends only when no entry has the same id, so a repeated success adds no duplicate. It
        // works on a copy and hands that copy to setData with the new profile as the added one.
        if (indexOf(loader.getData(), profile.getId()) < 0) {
            List<Profile> data = new ArrayList<>(loader.getData());
            data.add(profile);
            loader.setData(data, Collections.singletonList(profile), Collections.<Profile>emptyList());
        }
    }

    private static void remove(AsyncLoader<List<Profile>> loader, String userId) {
        // Removes the first entry with this id from a copy and reports it as the removed one. An
        // absent id changes nothing.
        int index = indexOf(loader.getData(), userId);
        if (index >= 0) {
            List<Profile> data = new ArrayList<>(loader.getData());
            Profile removed = data.remove(index);
            loader.setData(data, Collections.<Profile>emptyList(), Collections.singletonList(removed));
        }
    }
}
