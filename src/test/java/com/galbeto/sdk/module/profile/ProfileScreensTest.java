package com.galbeto.sdk.module.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.SearchTestSupport;
import com.galbeto.sdk.tmpl.sd.ui.fragment.ProfileFragment;
import com.galbeto.sdk.tmpl.sd.ui.fragment.ProfileHeaderFragment;
import com.galbeto.sdk.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.State;

/** The profile screens as a logged-in user reaches them: a search row, and Profile in the side menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    private final SearchTestSupport support = new SearchTestSupport();
    private MainActivity activity;
    private State.User me;
    private State.User anna;

    @Before
    public void logIn() throws Exception {
        support.start();
        me = support.user("Tom", "male", 30);
        anna = support.user("Anna", "female", 25);
        support.login(me);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        support.stop();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
    }

    /** Taps the photo of the first search row and waits for the other user's profile. */
    private ProfileHeaderFragment openProfileFromSearch() {
        support.await(() -> {
            RecyclerView grid = (RecyclerView) activity.findViewById(ViewIds.search_results_grid);
            return grid != null && grid.getChildCount() > 0;
        });
        RecyclerView grid = (RecyclerView) activity.findViewById(ViewIds.search_results_grid);
        View row = grid.getChildAt(0);
        View photo = row.findViewById(ViewIds.photo_section);
        (photo != null ? photo : row).performClick();
        support.await(() -> shown() instanceof ProfileHeaderFragment && shown().getView() != null);
        return (ProfileHeaderFragment) shown();
    }

    /** A property row (birth date is always given) is shown inside the container. */
    private boolean hasPropertyRow(View container) {
        RecyclerView list = (RecyclerView) container.findViewById(android.R.id.list);
        return list != null && list.getChildCount() > 0 && list.getChildAt(0).findViewById(ViewIds.profile_item_title) != null;
    }

    @Test
    public void otherProfileFromSearchAndOwnProfileFromSideMenu() {
        ProfileHeaderFragment profile = openProfileFromSearch();
        support.await(() -> "Anna 25".equals(((TextView) profile.getToolbar().findViewById(ViewIds.user_basics)).getText().toString()));

        assertTrue(hasPropertyRow(profile.getView().findViewById(ViewIds.user_info_container)));

        activity.onBackPressed();
        support.app.getLeftMenuManager().onMenuItemClicked("PROFILE");
        support.await(() -> shown() instanceof ProfileFragment && shown().getView() != null);
        assertEquals("Tom 30", ((TextView) shown().getView().findViewById(ViewIds.user_basics)).getText().toString());
        support.await(() -> hasPropertyRow(shown().getView().findViewById(ViewIds.own_properties_root)));
    }
}
