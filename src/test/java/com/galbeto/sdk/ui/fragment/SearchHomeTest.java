/*
 * Drives home, the SearchFragment in MainActivity's content container, through SearchTestSupport
 * t. Each test adds users to its server, logs one in, builds MainActivity without an intent and
 * uses t.await to poll until views or answers appear. connect sets the shadow connectivity
 * manager's active network, and the tests pass the matching list id: android.R.id.list on Wi-Fi,
 * the grid on mobile EDGE. The tests cover sending a flirtcast from its banner, returning to home
 * from a chat by the menu or Back, the payment banner counted once, and every found user shown
 * between remarketing banners.
 */
package com.galbeto.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.OtherUser;
import com.galbeto.sdk.manager.SearchTestSupport;
import com.galbeto.sdk.remarketing.RemarketingPlacement;
import com.galbeto.sdk.ui.chat.ActiveChatFragment;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.widget.banner.SearchPaymentBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

import stubserver.State;

/** Home (the search results): the flirtcast banner of its list, and coming back to it. */
@RunWith(RobolectricTestRunner.class)
public class SearchHomeTest {
    /**
     * A fresh support object per test instance; setUp and tearDown start and stop it around each
     * test.
     */
    private final SearchTestSupport t = new SearchTestSupport();

    @Before
    public void setUp() throws Exception {
        t.start();
    }

    @After
    public void tearDown() throws Exception {
        t.stop();
    }

    private static Fragment shown(MainActivity main) {
        // Whatever fragment fills the content container right now; the home tests also compare
        // instances with it.
        return main.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
    }

    /** The shown home's result list (the grid on a slow connection), once it shows rows. */
    private RecyclerView results(MainActivity main, int id) {
        // Polls until the shown fragment has a view, the id is found in it and the list has child
        // views, that is, rows were laid out.
        t.await(() -> {
            RecyclerView list = shown(main).getView() == null ? null : (RecyclerView) shown(main).getView().findViewById(id);
            return list != null && list.getChildCount() > 0;
        });
        // Looked up again after the wait; the id must name a RecyclerView or the cast fails.
        return (RecyclerView) shown(main).getView().findViewById(id);
    }

    /** The device's network: its type, and its subtype for a mobile one. */
    private void connect(int type, int subtype) {
        // The active network info is replaced with a connected, available one of the given type
        // and subtype. For example, TYPE_MOBILE with NETWORK_TYPE_EDGE is used with the grid, and
        // TYPE_WIFI with subtype 0 with the list.
        ConnectivityManager network = (ConnectivityManager) t.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The first home after login on this network: its list tab (a grid on a slow connection) shows the flirtcast
     * banner once the search answer is in; Send reaches the users looked for, and the banner goes.
     */
    private void flirtcastFromTheFirstHome(int type, int subtype, int listId) throws Exception {
        connect(type, subtype);
        // The sender is female, 30, and has one photo stored. Of the three others, the test
        // expects only the two males, Bob and Carl, to receive the flirtcast, which gives the
        // toast's count of 2.
        State.User anna = t.user("Anna", "female", 30);
        t.server.state().addPhoto(anna, new byte[]{1}, "image/png");
        State.User bob = t.user("Bob", "male", 32);
        State.User carl = t.user("Carl", "male", 40);
        State.User dora = t.user("Dora", "female", 25);
        t.login(anna);
        // As on a device, home is laid out before the search answer comes: requests wait until then.
        CountDownLatch drawn = new CountDownLatch(1);
        new Handler(((HandlerThread) t.app.getAuthManager().getNetworkThread()).getLooper()).post(() -> {
            try {
                drawn.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Thirty 16 ms frames, about 480 ms of main-looper time, let home lay out and draw while
        // the network thread is held.
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Releases the network thread, so the queued search request now runs.
        drawn.countDown();
        SearchFragment home = (SearchFragment) shown(main);
        // Polls until the list tab's view holds a flirtcast banner that isShown, which also
        // requires every parent to be visible.
        t.await(() -> {
            Fragment tab = (Fragment) home.getListTab();
            View banner = tab == null || tab.getView() == null ? null : tab.getView().findViewById(ViewIds.flirtcast_banner_content);
            return banner != null && banner.isShown();
        });
        View list = ((Fragment) home.getListTab()).getView().findViewById(listId);
        TextView messageView = (TextView) list.findViewById(ViewIds.flirtcast_message);
        String message = messageView.getText().toString();
        TextView send = (TextView) list.findViewById(ViewIds.send_flircast_button);
        View row = list.findViewById(ViewIds.flirtcast_banner_content);
        // Climbs from the banner content to its direct child of the list, which is the row the
        // list lays out.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        // The banner is wider than a grid column: its message and the whole Send button show.
        assertTrue(row.getWidth() > list.getWidth() / 2);
        assertTrue(messageView.getWidth() > 0);
        // A single line means the Send label is not wrapped.
        assertEquals(1, send.getLineCount());
        send.performClick();

        // Waits for the exact toast text, which carries the count of recipients.
        t.await(() -> "Your flirtcast was sent to 2 users".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isShown());
        // The rows take the banner's place: each user shows once.
        ArrayList<View> bobRows = new ArrayList<>();
        // After the banner goes, Bob must appear in exactly one row, so the rows were not
        // duplicated when they replaced it.
        list.findViewsWithText(bobRows, "Bob", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, bobRows.size());
        // Each chat history is read as the other user through OtherUser, so delivery is checked
        // from the recipient's side.
        assertTrue(new OtherUser(t.server, bob).post("/chat/history", anna.id).contains(message));
        assertTrue(new OtherUser(t.server, carl).post("/chat/history", anna.id).contains(message));
        assertFalse(new OtherUser(t.server, dora).post("/chat/history", anna.id).contains(message));
    }

    @Test
    public void flirtcastFromTheFirstHomeListReachesTheUsersLookedFor() throws Exception {
        flirtcastFromTheFirstHome(ConnectivityManager.TYPE_WIFI, 0, android.R.id.list);
    }

    @Test
    public void flirtcastFromTheFirstHomeGridOnASlowConnection() throws Exception {
        flirtcastFromTheFirstHome(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, ViewIds.search_results_grid);
    }

    @Test
    public void homeShowsAgainAfterAChat() {
        State.User anna = t.user("Anna", "female", 30);
        t.user("Bob", "male", 32);
        t.login(anna);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = shown(main);
        // findViewById returns the first match, so this is the chat action of the first grid row
        // that has one.
        results(main, ViewIds.search_results_grid).findViewById(ViewIds.user_action_chat).performClick();
        t.await(() -> shown(main) instanceof ActiveChatFragment);

        t.app.getLeftMenuManager().onMenuItemClicked("SEARCH");
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Tasks run one at a time, at most 10000. A task chain that never ends then fails the next
        // assert instead of hanging the test.
        for (int i = 0; i < 10000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue("the main looper settles", looper.isIdle());
        // A new SearchFragment instance must replace the chat, not the home shown before.
        assertTrue(shown(main) instanceof SearchFragment && shown(main) != home);
        results(main, ViewIds.search_results_grid); // the new home shows its results
    }

    /** The payment banners that the list shows scrolled down to its end (its footer). */
    private static int paymentBanners(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        for (int frame = 0; frame < 3; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        int banners = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            banners += list.getChildAt(i) instanceof SearchPaymentBanner ? 1 : 0;
        }
        return banners;
    }

    @Test
    public void listShowsItsPaymentBannerOnceAfterChatsAndBack() {
        connect(ConnectivityManager.TYPE_WIFI, 0);
        // The flirtcast calls use connect too; here Wi-Fi makes home use android.R.id.list.
        State.User anna = t.user("Anna", "female", 30); // a free user: her search answer brings a payment banner
        t.user("Bob", "male", 32);
        t.login(anna);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = shown(main);
        // The test goes on only once the search manager holds a banner, so the rounds below start
        // with the banner known.
        t.await(() -> t.app.getSearchManager().getSearchBanner() != null);

        // Twice a chat from the results, and Back: the same home, its list rebuilt, shows the banner once.
        for (int round = 0; round < 2; round++) {
            results(main, android.R.id.list).findViewById(ViewIds.user_action_chat).performClick();
            t.await(() -> shown(main) instanceof ActiveChatFragment);
            main.onBackPressed();
            t.await(() -> shown(main) == home);
        }
        assertEquals(1, paymentBanners(results(main, android.R.id.list)));
    }

    @Test
    public void gridWithBannersShowsEveryUserFoundDownToTheLast() {
        withBannersEveryUserFoundShows(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, ViewIds.search_results_grid);
    }

    @Test
    public void listWithBannersShowsEveryUserFoundDownToTheLast() {
        withBannersEveryUserFoundShows(ConnectivityManager.TYPE_WIFI, 0, android.R.id.list);
    }

    /**
     * The list tab (a grid on a slow connection) with remarketing banners: scrolled down to the end, it shows each
     * user found between its banners.
     */
    private void withBannersEveryUserFoundShows(int type, int subtype, int listId) {
        connect(type, subtype);
        State.User anna = t.user("Anna", "female", 30);
        Set<String> names = new TreeSet<>();
        // The loop stops before 'A' + 25, so the users are BobA to BobY: 25 names.
        for (char letter = 'A'; letter < 'A' + 25; letter++) {
            names.add(t.user("Bob" + letter, "male", 32).screenName);
        }
        t.login(anna);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = results(main, listId);
        // An item count above 25 means at least one banner row sits among the users, and the test
        // requires this before scrolling.
        t.await(() -> t.app.getRemarketingManager().hasBanners(RemarketingPlacement.SEARCH)
                && list.getAdapter().getItemCount() > names.size());

        Set<String> shown = new TreeSet<>();
        // Each position is scrolled to in turn with three frames of layout. Every name found in
        // the attached rows is recorded, so a user hidden by a banner would be missing from shown.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            for (int frame = 0; frame < 3; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            for (String name : names) {
                ArrayList<View> rows = new ArrayList<>();
                list.findViewsWithText(rows, name, View.FIND_VIEWS_WITH_TEXT);
                if (!rows.isEmpty()) {
                    shown.add(name);
                }
            }
        }
        // TreeSets compare without regard to order. Names outside the 25 are never looked for, so
        // only missing users can fail the check.
        assertEquals(names, shown);
    }
}
