/*
 * Starts the stubserver on a free port, points the application at it, and drives MainActivity's
 * start routing and FragmentMediator navigation. The logged-in tests first register a user on the
 * server and log in through the AuthManager. They then read whichever fragment sits in the content
 * container after idling the main looper.
 */
package com.galbeto.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.tmpl.ids.DatingApplicationSDtmpl;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.LoginData;
import com.galbeto.sdk.ui.activity.AuthActivity;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.fragment.ActivitiesFragment;
import com.galbeto.sdk.ui.fragment.FavoritesFragment;
import com.galbeto.sdk.ui.fragment.SearchFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StandInServer;
import stubserver.State;

/**
 * Start routing and navigation: a logged-out start goes to the auth screen; a logged-in start
 * shows home in MainActivity's content container, and other screens open there on top of it.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentMediatorTest {
    private final StandInServer server = new StandInServer();
    private DatingApplication app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and getBaseUrl then reports the address that
        // was actually bound.
        server.start(0);
        app = (DatingApplicationSDtmpl) RuntimeEnvironment.getApplication();
        app.getServerSettings().setServerUrl(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls the condition for at most 60000 ms, idling the main looper and sleeping 20 ms between
     * checks, which is roughly 3000 rounds; an interrupt ends the loop early. The final assert
     * fails with "timed out" if the condition still does not hold.
     */
    private void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private Fragment shownScreen(MainActivity activity) {
        // Idles first so that pending fragment transactions have committed before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
    }

    @Test
    public void loggedOutStartOpensTheAuthScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        // With no logged-in user, MainActivity hands over to AuthActivity and finishes itself.
        assertTrue(activity.isFinishing());
    }

    private MainActivity startLoggedIn() {
        // The 30L keeps the birth-date offset in long arithmetic. 365*24*3600*1000 is
        // 31,536,000,000, which is beyond the int range, and times 30 it gives 946,080,000,000 ms,
        // about thirty years.
        State.User anna = server.state().addUser("anna@example.org", "secret1", "anna", "female", "male",
                System.currentTimeMillis() - 30L * 365 * 24 * 3600 * 1000, "Lyon, France");
        anna.funnelCompleted = true;
        app.getAuthManager().login(new LoginData(null, anna.email, anna.password));
        // Login is asynchronous, so the activity is built only once the current user is loaded.
        await(() -> app.getUserManager().getCurrentUser() != null);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void screensOpenInTheContentContainerOverHome() {
        MainActivity activity = startLoggedIn();
        assertTrue(shownScreen(activity) instanceof SearchFragment);

        app.getFragmentMediator().showActivities();
        assertTrue(shownScreen(activity) instanceof ActivitiesFragment);

        // Back pops the activities screen and returns to home.
        activity.onBackPressed();
        assertTrue(shownScreen(activity) instanceof SearchFragment);
    }

    @Test
    public void favoritesMenuItemOpensTheFavoritesScreen() {
        MainActivity activity = startLoggedIn();
        app.getLeftMenuManager().onMenuItemClicked("FAVORITES");
        assertTrue(shownScreen(activity) instanceof FavoritesFragment);
    }
}
