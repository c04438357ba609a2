/*
 * Central navigation: every screen change ends in showFragment, which replaces MainActivity's
 * content container in one transaction and then tells the registered listeners. Callers name a
 * screen through a show* or open* method, which packs a Bundle of arguments and picks a fragment,
 * often from a create* factory. The current activity is set by BaseActivity on create and resume,
 * and every transaction, keyboard call and launch goes through it. When it is null, launches fall
 * back to the application context with FLAG_ACTIVITY_NEW_TASK. Payment and auth screens start
 * activities instead of fragments.
 */
package com.galbeto.sdk.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.module.auth.flow.AuthFragment;
import com.galbeto.sdk.module.profile.view.OwnProfileFragment;
import com.galbeto.sdk.module.profile.view.UserProfileFragment;
import com.galbeto.sdk.ui.activity.AuthActivity;
import com.galbeto.sdk.ui.activity.BaseActivity;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.activity.PaymentActivity;
import com.galbeto.sdk.ui.chat.ActiveChatFragment;
import com.galbeto.sdk.ui.chat.CommunicationListFragment;
import com.galbeto.sdk.ui.communications.ActiveChatPhotosFragment;
import com.galbeto.sdk.ui.communications.ActiveChatVideoFragment;
import com.galbeto.sdk.ui.communications.ChatRoomFragment;
import com.galbeto.sdk.ui.communications.ChatType;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.fragment.ActivitiesFragment;
import com.galbeto.sdk.ui.fragment.BaseLoginFragment;
import com.galbeto.sdk.ui.fragment.BaseMainFragment;
import com.galbeto.sdk.ui.fragment.ContactUsFragment;
import com.galbeto.sdk.ui.fragment.FacebookPhotosFragment;
import com.galbeto.sdk.ui.fragment.FavoritesFragment;
import com.galbeto.sdk.ui.fragment.InstagramPhotoPickerFragment;
import com.galbeto.sdk.ui.fragment.LikeOrNotFragment;
import com.galbeto.sdk.ui.fragment.LoadingProfileListView;
import com.galbeto.sdk.ui.fragment.MatchesFragment;
import com.galbeto.sdk.ui.fragment.OwnPhotosFragment;
import com.galbeto.sdk.ui.fragment.PaymentWebFragment;
import com.galbeto.sdk.ui.fragment.ProfileListFragment;
import com.galbeto.sdk.ui.fragment.SearchFragment;
import com.galbeto.sdk.ui.fragment.SettingsFragment;
import com.galbeto.sdk.ui.fragment.TermsAndConditionsFragment;
import com.galbeto.sdk.ui.fragment.TermsWebViewFragment;
import com.galbeto.sdk.ui.fragment.UserPhotosPagerFragment;
import com.galbeto.sdk.ui.fragment.account.MatchesListFragment;
import com.galbeto.sdk.ui.fragment.account.NotificationListFragment;
import com.galbeto.sdk.ui.fragment.account.SearchCriteriaFragment;
import com.galbeto.sdk.ui.fragment.account.SearchResultListFragment;
import com.galbeto.sdk.ui.fragment.account.SearchResultsFragment;
import com.galbeto.sdk.ui.fragment.account.SettingsListFragment;
import com.galbeto.sdk.ui.fragment.account.UserListFragment;
import com.galbeto.sdk.util.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tn.network.core.models.data.SafeMode;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;

/**
 * Navigation for the whole app. Screens open in MainActivity's content container through the
 * support FragmentManager; payment pages start PaymentActivity and the auth screen AuthActivity.
 * The create* hooks pick the fragment for each screen, so a template subclass can swap them.
 */
public class FragmentMediator {

    private static final String TAG = "FragmentMediator";

    protected final DatingApplication app;
    /**
     * BaseActivity sets this in onCreate and onResume, and this class never clears it, so it may
     * hold an activity that is stopped or finishing; showFragment and showHome check isFinishing.
     */
    protected BaseActivity activity;
    protected BaseMainFragment currentFragment;
    protected boolean refreshNeeded;
    /**
     * Copy-on-write, so a listener may add or remove listeners while showFragment iterates without
     * a ConcurrentModificationException; the loop sees the list as it was when it began.
     */
    private final List<OnFragmentAddedListener> listeners = new CopyOnWriteArrayList<>();

    public FragmentMediator(Context context) {
        // Holds the application, not the passed context, so the mediator can outlive any activity.
        this.app = (DatingApplication) context.getApplicationContext();
    }

    /* Plumbing */

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseActivity getCurrentActivity() {
        return activity;
    }

    /**
     * The resumed activity, or the application when none is set.
     */
    public Context getContext() {
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, which is
        // why the launch methods add it whenever activity is null.
        return activity != null ? activity : app;
    }

    public void setCurrentFragment(BaseMainFragment fragment) {
        this.currentFragment = fragment;
    }

    public void addListener(OnFragmentAddedListener listener) {
        // Duplicates are kept: a listener added twice is called twice for each shown screen.
        listeners.add(listener);
    }

    public void removeListener(OnFragmentAddedListener listener) {
        // Removes one occurrence only.
        listeners.remove(listener);
    }

    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }

    public void setRefreshNeeded(boolean refreshNeeded) {
        this.refreshNeeded = refreshNeeded;
    }

    /**
     * Opens the auth screen and closes the current activity, so Back does not return to it.
     */
    public void launchAuthActivity() {
        Intent intent = new Intent(getContext(), AuthActivity.class);
        if (activity == null) {
            // Android refuses an activity start from a non-activity context unless it opens a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
        if (activity != null) {
            activity.finish();
        }
    }

    public void exit() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void goBack() {
        if (activity != null) {
            // Goes through the activity's own Back handling, so an override such as AuthActivity's
            // decides what happens.
            activity.onBackPressed();
        }
    }

    public void onBackPressHandled() {
        hideKeyboard(activity);
    }

    public void onLoginBackPressed() {
        hideKeyboard(activity);
    }

    /**
     * A cancelled confirmation (logout, deactivation) leaves the current screen as it is.
     */
    public void onDialogCanceled() {
    }

    /**
     * Takes the activity as a parameter so onDrawerStateChanged can pass its own; a null activity,
     * or no focused view, leaves the keyboard as it is.
     */
    public void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token names the window whose input method is hidden; flags
            // 0 asks for no special behaviour.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void refreshState() {
        hideKeyboard(activity);
    }

    public void onSearchStarted() {
        hideKeyboard(activity);
    }

    public void onDrawerStateChanged(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * Called once the terms page reloaded the settings; the page shows the new URLs itself.
     */
    public void onSettingsReloaded() {
    }

    /**
     * "Later" in the update dialog: the app goes on as it is until the next version check.
     */
    public void postponeUpdate() {
    }

    public void openStore() {
        // The market URL goes through openUrl, so a device with nothing to open it only logs the
        // failure.
        openUrl(app.getMarketUrl());
    }

    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // A URL that no installed app can handle throws ActivityNotFoundException here; it is
            // logged rather than crashing the caller.
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logException(e);
        }
    }

    public void enableSafeMode() {
        app.getAuthManager().setSafeMode(SafeMode.BASIC);
    }

    /* Navigation */

    /**
     * Puts the fragment into MainActivity's content container (a web page also into AuthActivity's).
     * Does nothing while neither is the current activity.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        // Precedence groups this as MainActivity, or AuthActivity together with a
        // TermsWebViewFragment. Any other case, including a null activity, returns before
        // isFinishing is reached, so isFinishing is never called on null.
        if (!(activity instanceof MainActivity || activity instanceof AuthActivity && fragment instanceof TermsWebViewFragment)
                || activity.isFinishing()) {
            Logger.log(TAG, "No main activity to show " + fragment.getClass().getSimpleName());
            return;
        }
        // The keyboard is hidden before the swap, while the old screen's focused view still holds
        // the window token.
        hideKeyboard(activity);
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction()
                .replace(ViewIds.content_container, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            // A null name means Back pops just this transaction, and showHome's inclusive pop with
            // a null name clears all of them.
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets navigation run after onSaveInstanceState, for example from
        // a broadcast, where commit would throw IllegalStateException; the change may then be lost
        // if the activity is recreated.
        transaction.commitAllowingStateLoss();
        // Listeners run right after the commit, which is only scheduled, so the fragment may not
        // be attached yet when they are called.
        for (OnFragmentAddedListener listener : listeners) {
            listener.onFragmentAdded(fragment);
        }
    }

    private void showFragmentWith(Fragment fragment, Bundle args) {
        // Replaces any arguments the fragment already had; every caller passes a freshly created
        // fragment.
        fragment.setArguments(args);
        showFragment(fragment, true);
    }

    /**
     * The home screen (search); it starts a fresh back stack.
     */
    public void showHome() {
        if (activity instanceof MainActivity && !activity.isFinishing()) {
            // Pops every entry, the first one included. The pop is queued before the replace
            // below, so the search screen ends up on an empty back stack.
            activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        // Not added to the back stack, so home is the root and Back from it is left to the
        // activity.
        showFragment(createSearchFragment(), false);
    }

    public void showFavorites() {
        showFragment(new FavoritesFragment(), true);
    }

    public void showActivities() {
        showFragment(new ActivitiesFragment(), true);
    }

    public void showSettings() {
        showFragment(new SettingsFragment(), true);
    }

    public void showMatches() {
        showFragment(new MatchesFragment(), true);
    }

    public void showLikeOrNot() {
        showFragment(new LikeOrNotFragment(), true);
    }

    public void showFeedback() {
        showFragment(new ContactUsFragment(), true);
    }

    /**
     * A terms page section ("key_terms_section", "key_privacy_section", "key_safe_dating").
     */
    public void showStandardFragment(String sectionKey, boolean showToolbar) {
        Bundle args = new Bundle();
        // The section key itself is the boolean flag, so the page tells the sections apart by
        // which key is present and true.
        args.putBoolean(sectionKey, true);
        args.putBoolean("key_show_toolbar", showToolbar);
        // The main screen's host fragment needs MainActivity; the auth screen (registration's links)
        // shows the page itself.
        showFragmentWith(activity instanceof AuthActivity ? new TermsWebViewFragment() : new TermsAndConditionsFragment(), args);
    }

    /**
     * No quiz screen ships with this app, so the onboarding goes on to the home screen.
     */
    public void showQuiz() {
        showHome();
    }

    /**
     * The private chats list.
     */
    public void showPrivateChats() {
        Bundle args = new Bundle();
        // key_disable_rooms here and key_rooms_only below select two views of the same list
        // fragment.
        args.putBoolean("key_disable_rooms", true);
        showFragmentWith(new CommunicationListFragment(), args);
    }

    /**
     * The chat rooms list; a room picked there opens through openChat(CommunicationsChat).
     */
    public void showChatRooms() {
        Bundle args = new Bundle();
        args.putBoolean("key_rooms_only", true);
        showFragmentWith(new CommunicationListFragment(), args);
    }

    public void openChat(CommunicationsChat chat) {
        Bundle args = new Bundle();
        args.putParcelable("show_chat", chat);
        // Both openChat overloads use createChatFragment and differ only in the argument key: a
        // chat here, a profile below.
        showFragmentWith(createChatFragment(), args);
    }

    public void openChat(Profile profile) {
        Bundle args = new Bundle();
        args.putParcelable("show_chat_with_uer", profile);
        showFragmentWith(createChatFragment(), args);
    }

    public void showOwnProfile() {
        showFragment(createOwnProfileFragment(), true);
    }

    public void showFragmentWithArgs(Bundle args) {
        // Despite the generic name, this always opens the own-profile fragment, with the given
        // arguments.
        showFragmentWith(createOwnProfileFragment(), args);
    }

    /**
     * The own profile with its photo upload dialog open.
     */
    public void showPhotoUpload(boolean animate) {
        Bundle args = new Bundle();
        args.putBoolean("extra_key_show_upload_dialog", true);
        showFragmentWithArgs(args);
    }

    public void showProfile(Profile profile) {
        Bundle args = new Bundle();
        // The profile travels under its class name as the key, the same key showUserPhotos uses.
        args.putParcelable(Profile.class.getName(), profile);
        showFragmentWith(createUserProfileFragment(), args);
    }

    /**
     * A profile not in the cache opens as an empty profile with that id; the screen loads it.
     */
    public void showProfile(String profileId) {
        // Looks in the user manager's cache first, so a known profile opens with its data at once.
        Profile profile = app.getUserManager().getProfile(profileId);
        if (profile == null) {
            profile = app.getUserManager().createEmptyProfile();
            profile.setId(profileId);
            // The placeholder carries only the id and the not-inited mark.
            profile.setInited(false);
        }
        showProfile(profile);
    }

    public void showOwnPhotos(String mediaId) {
        Bundle args = new Bundle();
        // The same key showUserPhotos uses for the selected media id.
        args.putString("extra_selected_photo_id", mediaId);
        showFragmentWith(new OwnPhotosFragment(), args);
    }

    public void showUserPhotos(Profile profile, String mediaId) {
        Bundle args = new Bundle();
        args.putParcelable(Profile.class.getName(), profile);
        args.putString("extra_selected_photo_id", mediaId);
        showFragmentWith(createProfilePhotoFragment(), args);
    }

    public void showSentPhoto(String messageId) {
        Bundle args = new Bundle();
        args.putString("message_id", messageId);
        showFragmentWith(new ActiveChatPhotosFragment(), args);
    }

    public void showSentVideo(String messageId) {
        Bundle args = new Bundle();
        args.putString("message_id", messageId);
        showFragmentWith(new ActiveChatVideoFragment(), args);
    }

    public void showSendPhotoScreen() {
        showFragment(new FacebookPhotosFragment(), true);
    }

    public void showSendVideoScreen() {
        showFragment(new InstagramPhotoPickerFragment(), true);
    }

    public void showPaymentPage(PaymentVariantData variant, String userId) {
        Intent intent = new Intent(getContext(), PaymentActivity.class);
        // StartPaymentInfo bundles the variant and the user id, and its simple class name is the
        // extra key under which it travels.
        intent.putExtra(StartPaymentInfo.class.getSimpleName(), new StartPaymentInfo(variant, userId));
        if (activity == null) {
            // As in launchAuthActivity, outside an activity the payment screen starts in a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        getContext().startActivity(intent);
    }

    /**
     * Opens what a notification is about: the chat for a message, the photo upload or the sender
     * for a photo request, the matches for a match, and the sender's profile otherwise.
     */
    public void handleNotification(NotificationData notification, boolean fromBanner) {
        NotificationData.NotificationType type = notification.getType();
        // A notification without a type opens nothing.
        if (type == null) {
            return;
        }
        switch (type) {
            // The three message kinds share one branch: a private chat whose text is the sender
            // id.
            case CHAT:
            case MAIL:
            case SHOW_MAIL:
                CommunicationsChat chat = new CommunicationsChat();
                chat.setType(ChatType.PRIVATE);
                chat.setText(notification.getSenderId());
                openChat(chat);
                break;
            case SHOW_MATCHES:
                showMatches();
                break;
            case ASK_FOR_PHOTO:
                Profile me = app.getUserManager().getCurrentUser();
                // A current user with a non-zero photo count sees the requester's profile; with no
                // photos, or no current user, the upload screen opens instead.
                if (me != null && me.getPhotoCount() != 0) {
                    showProfile(notification.getSenderId());
                } else {
                    showPhotoUpload(false);
                }
                break;
            default:
                // Every other type opens the sender's profile.
                showProfile(notification.getSenderId());
                break;
        }
    }

    /* Factories */

    protected SearchFragment createSearchFragment() {
        // Overriding these protected hooks changes the fragment for every caller: showHome,
        // openChat, the profile and the photo methods all go through them.
        return new SearchFragment();
    }

    protected BaseMainFragment createChatFragment() {
        return new ActiveChatFragment();
    }

    protected Fragment createOwnProfileFragment() {
        return new OwnProfileFragment();
    }

    protected BaseMainFragment createUserProfileFragment() {
        return new UserProfileFragment();
    }

    protected Fragment createProfilePhotoFragment() {
        return new UserPhotosPagerFragment();
    }

    public BaseLoginFragment createAuthFragment() {
        // The public factories serve callers outside this class; AuthActivity, for one, takes
        // createAuthFragment's result on its first creation.
        return new AuthFragment();
    }

    public SearchCriteriaFragment createSearchCriteriaFragment() {
        return new SearchCriteriaFragment();
    }

    public LoadingProfileListView createSearchResultListFragment() {
        return new SearchResultListFragment();
    }

    public SearchResultsFragment createSearchGridFragment() {
        return new SearchResultsFragment();
    }

    public Fragment createMatchesGridFragment() {
        return new MatchesListFragment();
    }

    public Fragment createActivitiesFragment() {
        return new NotificationListFragment();
    }

    public Fragment createFavoritesFragment() {
        return new ProfileListFragment();
    }

    public SettingsListFragment createSettingsListFragment() {
        return new SettingsListFragment();
    }

    public Fragment createChatRoomFragment(String roomId) {
        // The room id goes through the fragment's own newInstance, not through a Bundle built
        // here.
        return ChatRoomFragment.newInstance(roomId);
    }

    public UserListFragment createUserList() {
        return new UserListFragment();
    }

    public Fragment createAuFragment() {
        return new PaymentWebFragment();
    }
}
