/*
 * Drives `LikeOrNotPresenter` against a stub server through `SearchTestSupport`, with a recording
 * `View` standing in for the screen. The `play` helper logs in, builds and starts the presenter,
 * and refreshes it. It then waits until the first card is shown. Like and skip are posted as
 * events on the app's event bus, and the tests read back the index, banner and paywall state the
 * presenter pushed to the view. The `Votes` listener counts successful like answers, and one test
 * injects a payment variant by reflection so the `LIKE_OR_NOT` zone has one.
 */
package com.galbeto.sdk.likeornot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galbeto.sdk.events.likeornot.LikeButtonEvent;
import com.galbeto.sdk.events.likeornot.SkipButtonEvent;
import com.galbeto.sdk.manager.OtherUser;
import com.galbeto.sdk.manager.PaymentManager;
import com.galbeto.sdk.manager.SearchTestSupport;
import com.galbeto.sdk.model.payment.PaymentZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.State;
import tn.network.core.models.data.LikeOrNotUser;
import tn.network.core.models.data.MatchesUser;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.phoenix.api.actions.AddUserLikeAction;

@RunWith(RobolectricTestRunner.class)
public class LikeOrNotPresenterTest {
    private final SearchTestSupport support = new SearchTestSupport();
    /**
     * One view per test instance; it records only the calls the tests assert on.
     */
    private final View view = new View();
    /**
     * Stays null if a test fails before `play`, which is why `tearDown` checks it.
     */
    private LikeOrNotPresenter presenter;

    /** The screen as the presenter drives it. */
    static class View implements LikeOrNotView {
        final List<LikeOrNotUser> users = new ArrayList<>();
        /**
         * Starts at -1 so that `play`'s wait for index 0 only ends once the presenter has shown
         * the first card.
         */
        int index = -1;
        boolean paymentBanner;
        boolean endOfList;
        /**
         * Counts `showPaywall` calls, separately from whether the banner is visible.
         */
        int paywalls;

        public void setCurrentIndex(int currentIndex) { index = currentIndex; }
        public void setUsers(List<LikeOrNotUser> list) { users.clear(); users.addAll(list); }
        public void showProfile(LikeOrNotUser user) { }
        public void setLoading(boolean loading) { }
        public void showPaywall() { paywalls++; }
        public void showEmptyState() { }
        public void setEndOfList(boolean endOfList) { this.endOfList = endOfList; }
        public void setEmptyVisible(boolean visible) { }
        public void setPaymentBannerVisible(boolean visible) { paymentBanner = visible; }
        public void setGalleryBannerVisible(boolean visible) { }
    }

    /** Counts the answered likes and skips. */
    public static class Votes {
        int count;

        public void onServerAction(AddUserLikeAction action) {
            // Failed answers add zero, so `count` reaches 2 only when both likes succeed.
            count += action.isSuccess() ? 1 : 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() throws Exception {
        if (presenter != null) {
            // The presenter is stopped before the fixture shuts down.
            presenter.stop();
        }
        support.stop();
    }

    private void play(State.User me) {
        support.login(me);
        presenter = new LikeOrNotPresenter(support.app, view);
        // Passing null restores no saved state; the order restore, start, refresh is the one the
        // tests rely on.
        presenter.restoreState(null);
        presenter.start();
        presenter.refresh();
        support.await(() -> view.index == 0);
    }

    @Test
    public void aLikeMakesAMatchOnlyWhenItIsMutual() throws Exception {
        State.User tom = support.user("Tom", "male", 30);
        State.User anna = support.user("Anna", "female", 27);
        support.user("Eva", "female", 29);
        // One candidate has already liked the player through the server, so only that like can
        // become mutual.
        new OtherUser(support.server, anna).post("/likeOrNot/vote", tom.id, "like", "true");
        Votes votes = new Votes();
        support.app.getAuthManager().register(votes);

        play(tom);
        // Both other users are offered as cards, not the player himself.
        assertEquals(2, view.users.size());
        support.app.getEventBus().post(new LikeButtonEvent());
        support.await(() -> view.index == 1);
        support.app.getEventBus().post(new LikeButtonEvent());
        // The second like goes to the candidate who never liked back; it succeeds, but it must not
        // create a match.
        support.await(() -> votes.count == 2);

        support.app.getAuthManager().requestMatches();
        support.await(() -> !support.app.getMatchesManager().getItems().isEmpty());
        // After the first match appears, the extra idle gives any further match time to arrive, so
        // the size check of 1 is meaningful.
        support.idle(300);
        List<MatchesUser> matches = support.app.getMatchesManager().getItems();
        assertEquals(1, matches.size());
        assertEquals(anna.id, matches.get(0).getId());
        assertTrue(matches.get(0).isUnread());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void thePaywallComesEverySeventhUserAndASkipPassesIt() throws Exception {
        State.User tom = support.user("Tom", "male", 30);
        for (int i = 0; i < 10; i++) {
            support.user("Woman" + i, "female", 25);
        }
        // Reflection puts a variant for `LIKE_OR_NOT` into the payment manager's private map; the
        // banner assertions below depend on the zone having one.
        Field zones = PaymentManager.class.getDeclaredField("variantsByZone");
        zones.setAccessible(true);
        ((Map<PaymentZone, PaymentVariantData>) zones.get(support.app.getPaymentManager()))
                .put(PaymentZone.LIKE_OR_NOT, new PaymentVariantData());
        play(tom);

        for (int i = 1; i < 7; i++) {
            support.app.getEventBus().post(new SkipButtonEvent());
            // Checked right after each post with no `await`, so these handlers must run on the
            // posting thread.
            assertFalse("no paywall at user " + i, view.paymentBanner);
        }
        support.app.getEventBus().post(new SkipButtonEvent());
        // The seventh skip lands on index 7 and raises the banner.
        assertEquals(7, view.index);
        assertTrue(view.paymentBanner);

        // While it is up, Like opens the payment instead of liking.
        support.app.getEventBus().post(new LikeButtonEvent());
        // With the banner up, Like calls `showPaywall` once and does not advance.
        assertEquals(1, view.paywalls);
        assertEquals(7, view.index);

        // Skip hides it and stays on the user; the next skip moves on with no paywall.
        support.app.getEventBus().post(new SkipButtonEvent());
        // The first skip with the banner up only hides it and keeps the index at 7.
        assertFalse(view.paymentBanner);
        assertEquals(7, view.index);
        support.app.getEventBus().post(new SkipButtonEvent());
        // The next skip advances to 8 and raises no new banner.
        assertEquals(8, view.index);
        assertFalse(view.paymentBanner);
    }

    @Test
    public void theNextPageStartsAtItsFirstUserWhenTheUserWentPastTheEnd() throws Exception {
        State.User tom = support.user("Tom", "male", 30);
        for (int i = 0; i < 15; i++) {
            support.user("Woman" + i, "female", 25);
        }
        play(tom);
        // With 15 candidates and a smaller first page, a second page must exist.
        int firstPage = view.users.size();
        assertTrue(firstPage < 15);

        // Past the last card (a paywall on the way takes one skip more) before the next page's answer is handled.
        for (int i = 0; i < 2 * firstPage && !view.endOfList; i++) {
            support.app.getEventBus().post(new SkipButtonEvent());
        }
        // The list still has its first-page size, so the skips reached the end before the next
        // page arrived.
        assertTrue(view.endOfList);
        assertEquals(firstPage, view.users.size());
        support.await(() -> view.users.size() > firstPage);
        // Once the next page is appended, the index sits at `firstPage`, the new page's first
        // user, rather than further along.
        assertEquals(firstPage, view.index);
    }
}
