/*
 * Runs the app's SearchManager against users made in the server's state and checks which profiles
 * come back and how paging ends. Results are read as a set of ids, so order and duplicates do not
 * matter.
 */
package com.galbeto.sdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import com.galbeto.sdk.model.SearchData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import stubserver.State;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

@RunWith(RobolectricTestRunner.class)
public class SearchManagerTest {
    private final SearchTestSupport support = new SearchTestSupport();
    private SearchManager searchManager;

    @Before
    public void setUp() throws Exception {
        support.start();
        searchManager = support.app.getSearchManager();
    }

    @After
    public void tearDown() throws Exception {
        support.stop();
    }

    private static SearchData women(int from, int to) {
        SearchData data = new SearchData();
        data.setGender(Gender.FEMALE);
        data.setStartAge(from);
        data.setEndAge(to);
        data.setSearchAll(true);
        return data;
    }

    private Set<String> ids() {
        Set<String> ids = new HashSet<>();
        for (Profile profile : searchManager.getProfiles()) {
            ids.add(profile.getId());
        }
        return ids;
    }

    @Test
    public void searchReturnsTheServersMatchingUsers() {
        State.User me = support.user("Tom", "male", 30);
        State.User anna = support.user("Anna", "female", 25);
        State.User eva = support.user("Eva", "female", 33);
        // This user is outside the 20 to 40 range and the next one is male, so only the two women
        // in range must come back.
        support.user("Old", "female", 60);
        support.user("Max", "male", 28);
        support.login(me);

        searchManager.search(women(20, 40));
        support.await(() -> searchManager.getProfileCount() > 0 && searchManager.canLoadMore());

        assertEquals(new HashSet<>(Arrays.asList(anna.id, eva.id)), ids());
    }

    @Test
    public void pagingAppendsTheNextPageAndStopsAtAnEmptyOne() {
        State.User me = support.user("Tom", "male", 30);
        // Fifty matches: the first page holds getPageSize of them and the second the rest, so the
        // page size is at least 25 for two pages to reach 50.
        for (int i = 0; i < 50; i++) {
            support.user("Woman" + i, "female", 25);
        }
        support.login(me);

        searchManager.search(women(18, 70));
        support.await(() -> searchManager.getProfileCount() == searchManager.getPageSize() && searchManager.canLoadMore());
        // refreshSearch loads the next page and appends it to the profiles already held.
        searchManager.refreshSearch();
        support.await(() -> searchManager.getProfileCount() == 50 && searchManager.canLoadMore());
        assertEquals(50, ids().size());

        searchManager.refreshSearch();
        // The third page is empty. The looper runs for a while, and the count must stay at 50 with
        // no more pages to load.
        support.idle(1500);
        assertFalse(searchManager.canLoadMore());
        assertEquals(50, searchManager.getProfileCount());

        // A new search starts over from its first page.
        searchManager.search(women(18, 70));
        // A new search drops the earlier 50 and holds one page again.
        support.await(() -> searchManager.getProfileCount() == searchManager.getPageSize() && searchManager.canLoadMore());
        assertTrue(searchManager.canLoadMore());
    }
}
