package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galbeto.sdk.model.SlideMenuItem;
import com.galbeto.sdk.module.auth.flow.LoginFragment;
import com.galbeto.sdk.module.auth.flow.RegistrationFragment;
import com.galbeto.sdk.ui.activity.AuthActivity;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.dialog.AgePickerDialog;
import com.galbeto.sdk.ui.fragment.SearchFragment;
import com.galbeto.sdk.ui.widget.logininput.EmailInputView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Supplier;

import stubserver.StandInServer;

/**
 * The main flow as a new user lives it: the start leads to the auth screen, the user registers on
 * its registration screen, later logs in on its login screen, and lands on the home screen of
 * MainActivity with the side menu filled.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * A new server per test instance; stopServer shuts it down after each test so its port and
     * threads are not left to the next test.
     */
    private final StandInServer server = new StandInServer();
    /**
     * shadowOf(app) records every activity started through this Application; started() and the
     * assertions take those intents off that queue in order.
     */
    private final DatingApplication app = (DatingApplication) RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the value is there (answers arrive from the network thread). */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // 1200 rounds with a 50 ms sleep each give roughly a minute, plus looper time, before the
        // test fails with "timed out".
        for (int i = 0; i < 1200; i++) {
            // Idling runs whatever has been posted to the main looper, which is where answers from
            // the network thread are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // Both null and Boolean.FALSE count as not yet, so the supplier may return either an
            // object to wait for or a boolean condition; a true condition is returned as
            // Boolean.TRUE.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static Fragment authScreen(FragmentActivity activity) {
        // The auth screen is nested: the activity's content_container holds an outer fragment, and
        // the form sits in that fragment's own child manager under fragment_container.
        Fragment auth = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        return auth.getChildFragmentManager().findFragmentById(ViewIds.fragment_container);
    }

    private <T extends Activity> T started(Class<T> type) throws InterruptedException {
        // Each getNextStartedActivity call removes the intent it returns, so this checks and
        // consumes exactly the next start.
        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The activity is built from the recorded intent so its extras reach it; setup() runs it
        // through create, start and resume.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void registerThenLogInReachesHomeWithItsSideMenu() throws Exception {
        // Port 0 lets the system choose a free port; getBaseUrl then reports the one actually
        // bound.
        server.start(0);
        // The L makes the arithmetic long: 28·365·24·3600·1000 is 883,008,000,000 ms (leap days
        // ignored), which would overflow an int. This is the member home later shows as a search
        // result.
        server.state().addUser("bea@example.com", "secret34", "bea", "female", "male",
                System.currentTimeMillis() - 28L * 365 * 24 * 3600 * 1000, null);
        app.getServerSettings().setServerUrl(server.getBaseUrl());
        // Started as a launcher would start it; on a first run it is expected to hand over to
        // AuthActivity, which started() checks.
        Robolectric.buildActivity(MainActivity.class).setup();
        AuthActivity auth = started(AuthActivity.class);

        // A first start has no saved credentials: the auth screen opens on registration.
        Fragment form = await(() -> authScreen(auth));
        assertTrue(form instanceof RegistrationFragment);
        View view = form.getView();
        ((EmailInputView) view.findViewById(ViewIds.email_input)).setEmail("anna@example.com");
        view.findViewById(ViewIds.registration_birthday).performClick();
        // The picker is a dialog fragment committed asynchronously after the click, so it is
        // polled for in the activity's fragment manager.
        AgePickerDialog picker = await(() -> (AgePickerDialog) auth.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AgePickerDialog).findFirst().orElse(null));
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePickerDialog months are zero-based, so 4 is May and the date set is 17 May 1990.
        dialog.updateDate(1990, 4, 17);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date-set callback reach the form before the password is filled in and the form
        // is sent.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) view.findViewById(ViewIds.registration_password)).setText("secret12");
        // Email, birthday and password are the only fields set before the registration button is
        // pressed.
        view.findViewById(ViewIds.registration_button_registration).performClick();

        // Consumes the MainActivity start that registration triggers, so the later null check only
        // sees starts that come after it.
        assertEquals(MainActivity.class.getName(), await(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName());
        // Confirms through the server's own state that the typed password was what got registered.
        assertEquals("secret12", server.state().findByLogin("anna@example.com").password);
        // One registration opens the main screen once: no second profile answer starts it again.
        Thread.sleep(500);
        // The real sleep lets late network answers arrive; idleFor then advances the looper clock
        // by a second so delayed posts run too, before checking that nothing else was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());

        // Logged out, the auth screen opens on login with the saved email; the password is typed again.
        app.getAuthManager().logout();
        // After logout a fresh AuthActivity is built directly, so no recorded start is needed
        // here.
        AuthActivity login = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertTrue(await(() -> authScreen(login)) instanceof LoginFragment);
        assertEquals("anna@example.com", ((EmailInputView) login.findViewById(ViewIds.mail_phone_input)).getEmail());
        ((EditText) login.findViewById(ViewIds.login_edit_password)).setText("secret12");
        // Only the password is typed; the email field must already hold the saved login, as
        // asserted just above.
        login.findViewById(ViewIds.login_button_login).performClick();

        // Pops the MainActivity start caused by the successful login.
        MainActivity main = started(MainActivity.class);
        assertTrue(await(() -> main.getSupportFragmentManager().findFragmentById(ViewIds.content_container)) instanceof SearchFragment);
        // Home shows the search results for the new user: here the one other member.
        await(() -> {
            // Returns false until the grid is laid out, has an adapter, and that adapter holds at
            // least one result, so await keeps polling.
            RecyclerView grid = (RecyclerView) main.findViewById(ViewIds.search_results_grid);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0;
        });
        ListView menu = (ListView) main.findViewById(ViewIds.left_menu_list);
        // Header views come first in a ListView adapter's positions, so first is the position of
        // the first real menu entry; with one header, first is 1.
        int first = menu.getHeaderViewsCount();
        // More than first + 1 entries means at least two real menu items after the headers.
        assertTrue(menu.getAdapter().getCount() > first + 1);
        assertEquals(app.getString(StringResources.navigation_search), ((SlideMenuItem) menu.getAdapter().getItem(first)).getTitle());
    }
}
