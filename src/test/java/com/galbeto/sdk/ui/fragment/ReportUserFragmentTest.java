/*
 * Opens the report screen for another user on MainActivity and checks that the reason at row 6,
 * whose id is "7", is submitted only once a text has been entered. Setup seeds two users with
 * SearchTestSupport, logs one in, and registers ReportLog with the auth manager for
 * ReportUserAction. It then loads the other user's profile, asks the user manager to report it,
 * and waits for the fragment and its view. Each action that carries a reason id is collected in
 * reports, which the test reads.
 */
package com.galbeto.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.SearchTestSupport;
import com.galbeto.sdk.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.State;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.reportUser.ReportUserAction;

/** Reporting a user: the "other" reason (id 7) is sent only with a text. */
@RunWith(RobolectricTestRunner.class)
public class ReportUserFragmentTest {
    private final SearchTestSupport support = new SearchTestSupport();
    private final List<ReportUserAction> reports = new ArrayList<>();
    private MainActivity activity;
    private ReportUserFragment fragment;

    /**
     * Registered by class with the auth manager; it keeps only the actions that carry a reason id.
     */
    public class ReportLog {
        public void onServerAction(ReportUserAction action) {
            if (action.getReasonId() != null) {
                reports.add(action);
            }
        }
    }

    @Before
    public void openReportScreen() throws Exception {
        support.start();
        State.User me = support.user("Tom", "male", 30);
        State.User anna = support.user("Anna", "female", 25);
        support.login(me);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        support.app.getAuthManager().register(new ReportLog(), ReportUserAction.class);

        support.app.getAuthManager().requestProfile(anna.id, "test");
        // The profile has to be loaded, because reportUser takes the Profile object.
        support.await(() -> support.app.getUserManager().getProfile(anna.id) != null);
        Profile profile = support.app.getUserManager().getProfile(anna.id);
        support.app.getUserManager().reportUser(profile);
        // The fragment field is assigned inside the condition, so when the wait ends it holds the
        // shown ReportUserFragment and its view exists.
        support.await(() -> (fragment = (ReportUserFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ReportUserFragment.class.getSimpleName())) != null && fragment.getView() != null);
    }

    @After
    public void tearDown() throws Exception {
        support.stop();
    }

    private void chooseOtherReasonAndContinue(String text) {
        ListView reasons = (ListView) fragment.getView().findViewById(ViewIds.reason_list);
        // Position 6 is the seventh row, and the assertion pins its id to "7", so a change in the
        // order of reasons fails here.
        int other = 6;
        assertEquals("7", fragment.properties.get(other).getId());
        // The row view, its position and the position as id are passed, as a tap on the row would
        // pass them.
        reasons.performItemClick(reasons.getChildAt(other), other, other);
        ((EditText) fragment.getView().findViewById(ViewIds.report_other_edit_text)).setText(text);
        fragment.getView().findViewById(ViewIds.button_continue).performClick();
    }

    @Test
    public void otherReasonIsSentOnlyWithAText() {
        chooseOtherReasonAndContinue("");
        // Idles for 1000 ms so that a report, had one been sent, would have time to arrive before
        // the list is checked.
        support.idle(1000);
        assertTrue(reports.isEmpty());

        // The same screen is used again: the reason is chosen once more and the text is filled in.
        chooseOtherReasonAndContinue("Keeps sending spam links");
        support.await(() -> !reports.isEmpty());
        assertTrue(reports.get(0).isSuccess());
        assertEquals("7", reports.get(0).getReasonId());
    }
}
