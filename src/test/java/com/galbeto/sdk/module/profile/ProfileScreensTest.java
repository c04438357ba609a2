/*
 * Exercises the profile screens inside a logged-in MainActivity: another user's profile opened
 * from search or from the black list, and the own profile opened from the side menu.
 * SearchTestSupport starts the server, creates users and logs in; setup logs in a 30-year-old
 * user, with two other users present on the server. Loading is asynchronous, so every step is
 * followed by support.await on a condition read from views or fragments. Server answers are
 * collected by Answers, and serverProfile uses it to read the server's current record of a user,
 * apart from what the screens show.
 */
package com.galbeto.sdk.module.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.OtherUser;
import com.galbeto.sdk.manager.SearchTestSupport;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.service.ActivityService;
import com.galbeto.sdk.tmpl.sd.ui.fragment.ProfileFragment;
import com.galbeto.sdk.tmpl.sd.ui.fragment.ProfileHeaderFragment;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.fragment.ActivitiesFragment;
import com.galbeto.sdk.ui.fragment.BlackListFragment;
import com.galbeto.sdk.ui.fragment.ReportUserFragment;
import com.galbeto.sdk.ui.fragment.SettingsFragment;
import com.galbeto.sdk.ui.widget.UserPhotoSection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.AskForPhotoAction;
import tn.phoenix.api.actions.ProfileAction;

/** The profile screens as a logged-in user reaches them: a search row, and Profile in the side menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    private final SearchTestSupport support = new SearchTestSupport();
    private MainActivity activity;
    private State.User me;
    private State.User anna;
    private State.User bea;
    /**
     * Final, so the instance registered in setup is the same one the tests read.
     */
    private final Answers answers = new Answers();

    @Before
    public void logIn() throws Exception {
        support.start();
        me = support.user("Tom", "male", 30);
        anna = support.user("Anna", "female", 25);
        bea = support.user("Bea", "female", 27);
        // The login happens before MainActivity is built, so the activity starts in an already
        // logged-in app.
        support.login(me);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Registers the two action classes that Answers has onServerAction overloads for. The
        // tests rely on every answer of those types ending up in answers.delivered.
        support.app.getAuthManager().register(answers, AskForPhotoAction.class, ProfileAction.class);
    }

    @After
    public void tearDown() throws Exception {
        support.stop();
    }

    /**
     * Navigation replaces the content fragment, so it is looked up fresh on every call; null when
     * the container is empty.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
    }

    /** Taps the photo of a search row (the flirtcast banner is none) and waits for the other user's profile. */
    private ProfileHeaderFragment openProfileFromSearch(int position) {
        // The list is filled inside the poll and cleared each round, because the grid's children
        // can change between rounds.
        List<View> rows = new ArrayList<>();
        support.await(() -> {
            rows.clear();
            RecyclerView grid = (RecyclerView) activity.findViewById(ViewIds.search_results_grid);
            for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
                // Only rows that have a photo section count, so a banner row never takes a
                // position.
                if (grid.getChildAt(i).findViewById(ViewIds.photo_section) != null) {
                    rows.add(grid.getChildAt(i));
                }
            }
            // True once at least position + 1 user rows are attached; for example, position 1
            // needs two.
            return rows.size() > position;
        });
        return openProfile(rows.get(position));
    }

    private ProfileHeaderFragment openProfile(View row) {
        // A row without a photo section, such as one from the black list, is clicked as a whole.
        View photo = row.findViewById(ViewIds.photo_section);
        (photo != null ? photo : row).performClick();
        // Having the block item in the toolbar menu means the header is fully set up, not only
        // attached.
        support.await(() -> shown() instanceof ProfileHeaderFragment && shown().getView() != null
                && ((ProfileHeaderFragment) shown()).getToolbar().getMenu().findItem(ViewIds.profile_menu_action_block) != null);
        return (ProfileHeaderFragment) shown();
    }

    /** Picks an item of the profile's menu, as a tap on it does. */
    private void menu(ProfileHeaderFragment profile, int item) {
        // Flags 0 give the menu's normal handling, as a tap would.
        profile.getToolbar().getMenu().performIdentifierAction(item, 0);
    }

    /** The property row with this title in the container's list, or null. */
    private View propertyRow(View container, int title) {
        // Only the attached rows of the RecyclerView are searched, so a title scrolled out of view
        // gives null just as a missing one does; a missing list gives null too.
        RecyclerView list = (RecyclerView) container.findViewById(android.R.id.list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView rowTitle = (TextView) list.getChildAt(i).findViewById(ViewIds.profile_item_title);
            if (rowTitle != null && support.app.getString(title).equals(rowTitle.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private String rowValue(View row) {
        return text(row, ViewIds.profile_item_value);
    }

    /** Profile in the side menu: the own profile, with its property list. */
    private View openOwnProfile() {
        // PROFILE is the side-menu key for the own profile.
        support.app.getLeftMenuManager().onMenuItemClicked("PROFILE");
        // Waiting for the birth-date row means the property list has been filled, not only that
        // the fragment is shown.
        support.await(() -> shown() instanceof ProfileFragment && shown().getView() != null
                && propertyRow(shown().getView().findViewById(ViewIds.own_properties_root), StringResources.birth_date) != null);
        return shown().getView();
    }

    @Test
    public void otherProfileFromSearchAndOwnProfileFromSideMenu() {
        // The one-byte image gives the other user a photo on the server before search is opened.
        support.server.state().addPhoto(anna, new byte[]{1}, "image/jpeg");
        ProfileHeaderFragment profile = openProfileFromSearch(0);
        // The header joins the name and age, so this text means her profile has loaded.
        support.await(() -> "Anna 25".equals(basics(profile)));
        // Once the header shows her photo: an ordinary photo is not shown as banned.
        UserPhotoSection photo = (UserPhotoSection) profile.getView().findViewById(ViewIds.user_photo);
        support.await(() -> photo.getProfile() != null && photo.getProfile().hasPhotos());
        Drawable shown = photo.getImageView().getDrawable();
        // A null drawable also passes, since the image may not have loaded yet; only a drawable
        // made from ic_delete fails.
        assertTrue(shown == null || shadowOf(shown).getCreatedFromResId() != android.R.drawable.ic_delete);

        assertTrue(propertyRow(profile.getView().findViewById(ViewIds.user_info_container), StringResources.birth_date) != null);
        View wink = profile.getView().findViewById(ViewIds.user_action_wink);
        wink.performClick();
        // The wink button becomes disabled once the wink is sent, so the server is asked only
        // after that.
        support.await(() -> !wink.isEnabled());
        assertTrue(serverProfile(anna).getButtons().getWink().isActivated());

        // Back returns to search before the side menu opens the own profile, whose basics show the
        // age of 30 given when the user was created.
        activity.onBackPressed();
        assertEquals("Tom 30", ((TextView) openOwnProfile().findViewById(ViewIds.user_basics)).getText().toString());
    }

    @Test
    public void descriptionEditIsSavedAndShownAfterReopening() {
        View own = openOwnProfile().findViewById(ViewIds.own_properties_root);
        propertyRow(own, StringResources.description).performClick();
        // The properties fragment is a child of ProfileFragment, and the edit dialog is in turn a
        // child of it, tagged EditDescriptionDialog.
        Fragment properties = ((ProfileFragment) shown()).getChildFragmentManager().findFragmentById(ViewIds.own_properties_root);
        support.await(() -> properties.getChildFragmentManager().findFragmentByTag("EditDescriptionDialog") != null);
        View dialog = properties.getChildFragmentManager().findFragmentByTag("EditDescriptionDialog").getView();
        ((TextView) dialog.findViewById(ViewIds.dialog_description)).setText("Hiking and jazz");
        dialog.findViewById(ViewIds.dialog_positive_button).performClick();
        support.await(() -> "Hiking and jazz".equals(rowValue(propertyRow(own, StringResources.description))));

        activity.onBackPressed();
        // After leaving the screen, both the server's user record and the app's current user must
        // hold the text before the profile is reopened.
        support.await(() -> "Hiking and jazz".equals(me.description)
                && "Hiking and jazz".equals(support.app.getUserManager().getCurrentUser().getDescription()));
        View reopened = openOwnProfile().findViewById(ViewIds.own_properties_root);
        assertEquals("Hiking and jazz", rowValue(propertyRow(reopened, StringResources.description)));
    }

    @Test
    public void blockTwoUsersThenUnblockOneFromTheBlackList() {
        // Round 1 blocks the first search row and round 2 the second. count is a final copy of the
        // loop variable for the lambda.
        for (int blocked = 1; blocked <= 2; blocked++) {
            int count = blocked;
            menu(openProfileFromSearch(blocked - 1), ViewIds.profile_menu_action_block);
            // The app's blocked list grows by one each round, to 1 and then 2.
            support.await(() -> support.app.getUserManager().getBlockedUsers().size() == count);
            assertEquals(support.app.getString(StringResources.user_profile_activity_add_to_blacklist_toast), ShadowToast.getTextOfLatestToast());
            activity.onBackPressed();
        }

        support.app.getLeftMenuManager().onMenuItemClicked("SETTINGS");
        support.await(() -> shown() instanceof SettingsFragment);
        // The settings screen is a ListView whose adapter items are the entry titles.
        ListView settings = (ListView) shown().getView().findViewById(android.R.id.list);
        int blackList = 0;
        // Finds the black-list entry by matching its title against the adapter items; the loop
        // expects the entry to be present.
        while (!support.app.getString(StringResources.settings_blacklist).equals(settings.getAdapter().getItem(blackList))) {
            blackList++;
        }
        // The id passed equals the position.
        settings.performItemClick(null, blackList, blackList);
        support.await(() -> blackListRows() != null && blackListRows().getChildCount() == 2);

        // Which blocked user comes first in the list is not fixed, so the test records whether it
        // is the anna user and checks both server records against that.
        ProfileHeaderFragment profile = openProfile(blackListRows().getChildAt(0));
        boolean annaUnblocked = basics(profile).startsWith("Anna");
        // The block item on an already blocked user removes the block, which shows in the removal
        // toast and in the count dropping to 1.
        menu(profile, ViewIds.profile_menu_action_block);
        support.await(() -> support.app.getUserManager().getBlockedUsers().size() == 1);
        assertEquals(support.app.getString(StringResources.user_profile_activity_remove_from_blacklist_toast), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        support.await(() -> blackListRows() != null && blackListRows().getChildCount() == 1);

        // The server's own record, as a fresh profile answer tells it.
        assertEquals(!annaUnblocked, serverProfile(anna).isBlockedUser());
        assertEquals(annaUnblocked, serverProfile(bea).isBlockedUser());
    }

    @Test
    public void reportAUserWithAReason() {
        menu(openProfileFromSearch(0), ViewIds.profile_menu_action_report);
        support.await(() -> shown() instanceof ReportUserFragment && shown().getView() != null);
        ListView reasons = (ListView) shown().getView().findViewById(ViewIds.reason_list);
        // Position 1 picks the second reason in the list; the id passed equals the position.
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        shown().getView().findViewById(ViewIds.button_continue).performClick();
        // Continue returns to the profile header.
        support.await(() -> shown() instanceof ProfileHeaderFragment);
        assertTrue(serverProfile(anna).isReportedUser());
    }

    @Test
    public void aPhotoRequestReachesTheAskedUser() {
        // The asking user is given a photo on the server before the profile is opened.
        support.server.state().addPhoto(me, new byte[]{1}, "image/jpeg");
        ProfileHeaderFragment profile = openProfileFromSearch(0);
        View ask = profile.getView().findViewById(ViewIds.ask_for_a_photo_button);
        support.await(ask::isShown);
        ask.performClick();
        // The request's success is read from the delivered AskForPhotoAction, not from the screen.
        support.await(() -> answers.delivered.stream().anyMatch(a -> a instanceof AskForPhotoAction && ((AskForPhotoAction) a).isSuccess()));

        // Anna's app, at its next sync, has the request among her activities.
        support.app.getAuthManager().logout();
        // The same app switches accounts: after the logout the asked user logs in, and one sync
        // fetches her activities.
        support.login(anna);
        sync();
        support.await(() -> support.app.getNotificationManager().getNotifications().stream().anyMatch(n ->
                n.getType() == NotificationData.NotificationType.ASK_FOR_PHOTO && me.id.equals(n.getSenderId())));
    }

    /** Activities' background sync, as its alarm starts it. */
    private void sync() {
        // startFromApp is set as for a start from the app; create() and then startCommand with
        // flags 0 and startId 1 run one pass.
        Intent sync = new Intent(support.app, ActivityService.class).putExtra("startFromApp", true);
        Robolectric.buildService(ActivityService.class, sync).create().startCommand(0, 1);
    }

    @Test
    public void anAskedUsersUploadShowsInTheAskersActivities() throws Exception {
        support.server.state().addPhoto(me, new byte[]{1}, "image/jpeg");
        // Both steps run on the server with no screen involved: the logged-in user asks the other
        // user for a photo, then that user uploads three bytes.
        new OtherUser(support.server, me).post("/photo/ask", anna.id);
        new OtherUser(support.server, anna).uploadPhoto(new byte[]{1, 2, 3});

        sync();
        support.app.getLeftMenuManager().onMenuItemClicked("ACTIVITIES");
        support.await(() -> {
            // Each poll advances the main looper by one 16 ms frame so the list can lay out its
            // rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            RecyclerView rows = shown() instanceof ActivitiesFragment ? (RecyclerView) activity.findViewById(android.R.id.list) : null;
            // Exactly one row, coming from the user who uploaded.
            return rows != null && rows.getChildCount() == 1 && "Anna".equals(text(rows.getChildAt(0), ViewIds.activity_screenname));
        });
        View row = ((RecyclerView) activity.findViewById(android.R.id.list)).getChildAt(0);
        assertEquals(support.app.getString(StringResources.notification_list_body_ask_for_photo_uploaded), text(row, ViewIds.activity_message));
        // Clicking the row opens the uploader's profile, recognised by its header text.
        row.performClick();
        support.await(() -> shown() instanceof ProfileHeaderFragment && shown().getView() != null
                && "Anna 25".equals(basics((ProfileHeaderFragment) shown())));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The answers the app delivered, in the order they came. */
    public static class Answers {
        /**
         * Filled as the app delivers answers and read by the tests' polls; entries keep the order
         * in which they arrived.
         */
        final List<Object> delivered = new ArrayList<>();

        public void onServerAction(AskForPhotoAction action) {
            delivered.add(action);
        }

        public void onServerAction(ProfileAction action) {
            delivered.add(action);
        }
    }

    /** The user's profile as the server answers it now. */
    private Profile serverProfile(State.User user) {
        // A new action on every call, so the wait below cannot be met by an earlier answer.
        ProfileAction action = new ProfileAction(user.id);
        support.app.getAuthManager().sendAction(action);
        // Waits until this very action has been delivered, then reads its response.
        support.await(() -> answers.delivered.contains(action));
        return action.getResponse().getData();
    }

    private static String basics(ProfileHeaderFragment profile) {
        return ((TextView) profile.getToolbar().findViewById(ViewIds.user_basics)).getText().toString();
    }

    private RecyclerView blackListRows() {
        // The black list is a child fragment of the shown fragment, tagged with its simple class
        // name. Any missing level gives null, so this can be polled before the list exists.
        Fragment black = shown() == null ? null : shown().getChildFragmentManager().findFragmentByTag(BlackListFragment.class.getSimpleName());
        return black == null || black.getView() == null ? null : (RecyclerView) black.getView().findViewById(android.R.id.list);
    }
}
