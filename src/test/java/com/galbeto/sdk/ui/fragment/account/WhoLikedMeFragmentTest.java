package com.galbeto.sdk.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.OtherUser;
import com.galbeto.sdk.manager.SearchTestSupport;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.widget.CounterTabLayout;
import com.galbeto.sdk.ui.widget.FilteredUserPhotoSection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import stubserver.State;
import tn.network.core.models.data.WhoLikedMeUser;
import tn.phoenix.api.actions.WhoLikedMeAction;

/** The side menu's Matches: "who liked me" lists the likers who are no matches, page by page to the end. */
@RunWith(RobolectricTestRunner.class)
public class WhoLikedMeFragmentTest {
    private final SearchTestSupport t = new SearchTestSupport();

    /** Counts the who-liked-me pages answered, and sees the empty one past the end. */
    public static class Pages {
        /**
         * Number of who-liked-me answers seen so far; a later growth means another page was asked
         * for.
         */
        int count;
        /**
         * Set once a successful answer brings an empty user list, and never cleared, because of
         * the or-assign.
         */
        boolean end;

        /**
         * The test relies on this being called with each who-liked-me answer once the object is
         * registered with the auth manager.
         */
        public void onServerAction(WhoLikedMeAction action) {
            count++;
            end |= action.isSuccess() && action.getResponse().getData().getUsers().isEmpty();
        }
    }

    @Before
    public void setUp() throws Exception {
        t.start();
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private static WhoLikedMeFragment whoLikedMe(MainActivity main) {
        // The Matches screen sits in the content container, and its tabs are child fragments; the
        // who-liked-me tab is searched among them.
        Fragment matches = main.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        for (Fragment tab : matches.getChildFragmentManager().getFragments()) {
            if (tab instanceof WhoLikedMeFragment) {
                return (WhoLikedMeFragment) tab;
            }
        }
        // Null while the Matches screen or its tab is not built yet, which the waits below treat
        // as not ready.
        return null;
    }

    @Test
    public void listsTheLikersWhoAreNoMatchesAndStopsPaging() throws Exception {
        State.User anna = t.user("Anna", "female", 30);
        for (String name : new String[]{"Bob", "Carl", "Dan", "Ed"}) {
            State.User liker = t.user(name, "male", 35);
            new OtherUser(t.server, liker).post("/likeOrNot/vote", anna.id, "like", "true");
            if (name.compareTo("D") > 0) { // Dan and Ed are liked back: matches
                new OtherUser(t.server, anna).post("/likeOrNot/vote", liker.id, "like", "true");
            }
        }
        Pages pages = new Pages();
        t.login(anna);
        // Registered before the activity is built, so that the very first page is counted too.
        t.app.getAuthManager().register(pages);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        t.app.getLeftMenuManager().onMenuItemClicked("MATCHES");

        // All three conditions must hold together: the two matches are loaded, the empty page has
        // come, and the tab exists.
        t.await(() -> t.app.getMatchesManager().getItems().size() == 2 && pages.end && whoLikedMe(main) != null);
        int answered = pages.count;
        // If paging went on past the empty page, the count would grow during these 1.5 seconds.
        t.idle(1500);
        assertEquals("paging stopped at the empty page", answered, pages.count);
        // A TreeSet sorts the logins, so the comparison string does not depend on list order.
        Set<String> shown = new TreeSet<>();
        for (WhoLikedMeUser user : whoLikedMe(main).users) {
            shown.add(user.getProfile().getLogin());
        }
        assertEquals("[Bob, Carl]", shown.toString());
    }

    /** Plays frames (the clock moves, as on a device) until the condition holds. */
    private void frames(BooleanSupplier condition) {
        t.await(() -> {
            // idleFor moves the main-looper clock by one 16 ms frame and runs the tasks due in it;
            // a plain idle would never reach delayed tasks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return condition.getAsBoolean();
        });
    }

    /** Plays frames until the who-liked-me grid has this many photo cells, and returns them. */
    private List<FilteredUserPhotoSection> cells(MainActivity main, int count) {
        List<FilteredUserPhotoSection> cells = new ArrayList<>();
        frames(() -> {
            // collect appends, so the list is emptied each frame; otherwise cells from earlier
            // frames would pile up and the count would never match.
            cells.clear();
            collect(whoLikedMe(main).getView(), cells);
            return cells.size() == count;
        });
        return cells;
    }

    private static void collect(View view, List<FilteredUserPhotoSection> cells) {
        if (view instanceof FilteredUserPhotoSection) {
            cells.add((FilteredUserPhotoSection) view);
        }
        // The instanceof test in the loop condition ends the walk at once for a view that is not a
        // group; the walk is depth first.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), cells);
        }
    }

    private MainActivity openMatches(State.User user) {
        t.login(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        t.app.getLeftMenuManager().onMenuItemClicked("MATCHES");
        t.await(() -> whoLikedMe(main) != null && whoLikedMe(main).getView() != null);
        return main;
    }

    @Test
    public void eachLikerShowsTheirPhoto() throws Exception {
        State.User anna = t.user("Anna", "female", 30);
        for (String name : new String[]{"Bob", "Carl"}) {
            State.User liker = t.user(name, "male", 35);
            t.server.state().addPhoto(liker, new byte[]{1, 2, 3}, "image/jpeg");
            new OtherUser(t.server, liker).post("/likeOrNot/vote", anna.id, "like", "true");
        }
        MainActivity main = openMatches(anna);
        for (FilteredUserPhotoSection cell : cells(main, 2)) {
            frames(() -> cell.getImageView().getDrawable() instanceof BitmapDrawable);
            // Once a bitmap is shown, 500 ms more of clock are played, so a later load callback
            // that replaced the drawable would fail the assertion below.
            long end = SystemClock.uptimeMillis() + 500;
            frames(() -> SystemClock.uptimeMillis() > end); // the load's callback has run: the photo stays
            assertTrue(cell.getImageView().getDrawable() instanceof BitmapDrawable);
        }
    }

    @Test
    public void backFromAMatchedProfileShowsCountersAndANewLiker() throws Exception {
        State.User anna = t.user("Anna", "female", 30);
        State.User bob = t.user("Bob", "male", 35);
        State.User dan = t.user("Dan", "male", 35);
        new OtherUser(t.server, bob).post("/likeOrNot/vote", anna.id, "like", "true");
        new OtherUser(t.server, dan).post("/likeOrNot/vote", anna.id, "like", "true");
        // Anna likes Dan back, so Dan is a match and only Bob is left in who-liked-me, which the
        // wait below checks.
        new OtherUser(t.server, anna).post("/likeOrNot/vote", dan.id, "like", "true");
        MainActivity main = openMatches(anna);
        Fragment matches = main.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        t.await(() -> whoLikedMe(main).users.size() == 1 && t.app.getMatchesManager().getItems().size() == 1);
        // The matches list is the child tab that is not the who-liked-me one, and its RecyclerView
        // has the id android.R.id.list.
        RecyclerView matched = (RecyclerView) matches.getChildFragmentManager().getFragments().stream()
                .filter(f -> !(f instanceof WhoLikedMeFragment)).findFirst().get().getView().findViewById(android.R.id.list);
        frames(() -> matched.getChildCount() == 1);
        matched.getChildAt(0).performClick();
        // Opening the match's profile replaces the Matches fragment in the content container; the
        // old instance is kept to compare with later.
        t.await(() -> main.getSupportFragmentManager().findFragmentById(ViewIds.content_container) != matches);

        // Ed likes Anna while her profile screen is open, so the list must be reloaded on return
        // to show two likers.
        new OtherUser(t.server, t.user("Ed", "male", 35)).post("/likeOrNot/vote", anna.id, "like", "true");
        main.onBackPressed();
        t.await(() -> whoLikedMe(main) != null && whoLikedMe(main).users.size() == 2);
        CounterTabLayout tabs = (CounterTabLayout) matches.getView().findViewById(ViewIds.indicator);
        // Tab 0 must show the two likers and tab 1 the one match.
        frames(() -> "2".equals(counter(tabs, 0)) && "1".equals(counter(tabs, 1)));
    }

    private static String counter(CounterTabLayout tabs, int tab) {
        // The counter is the second child of the tab's custom view.
        TextView counter = (TextView) ((ViewGroup) tabs.getTabAt(tab).getCustomView()).getChildAt(1);
        // A hidden counter reads as empty, so a stale number that is no longer shown can't pass.
        return counter.getVisibility() == View.VISIBLE ? counter.getText().toString() : "";
    }
}
