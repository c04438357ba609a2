package com.galbeto.sdk.ui.fragment.account;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.OtherUser;
import com.galbeto.sdk.manager.SearchTestSupport;
import com.galbeto.sdk.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

import stubserver.State;
import tn.network.core.models.data.WhoLikedMeUser;
import tn.phoenix.api.actions.WhoLikedMeAction;

/** The side menu's Matches: "who liked me" lists the likers who are no matches, page by page to the end. */
@RunWith(RobolectricTestRunner.class)
public class WhoLikedMeFragmentTest {
    private final SearchTestSupport t = new SearchTestSupport();

    /** Counts the who-liked-me pages answered, and sees the empty one past the end. */
    public static class Pages {
        int count;
        boolean end;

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
        Fragment matches = main.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        for (Fragment tab : matches.getChildFragmentManager().getFragments()) {
            if (tab instanceof WhoLikedMeFragment) {
                return (WhoLikedMeFragment) tab;
            }
        }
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
        t.app.getAuthManager().register(pages);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        t.app.getLeftMenuManager().onMenuItemClicked("MATCHES");

        t.await(() -> t.app.getMatchesManager().getItems().size() == 2 && pages.end && whoLikedMe(main) != null);
        int answered = pages.count;
        t.idle(1500);
        assertEquals("paging stopped at the empty page", answered, pages.count);
        Set<String> shown = new TreeSet<>();
        for (WhoLikedMeUser user : whoLikedMe(main).users) {
            shown.add(user.getProfile().getLogin());
        }
        assertEquals("[Bob, Carl]", shown.toString());
    }
}
