/*
 * Drives the login screen of AuthActivity under Robolectric against a StandInServer that each test
 * starts and whose base URL is written into the application's server settings before any activity
 * is built. The validation tests type into the two fields, click login, drain the main looper and
 * read the errors of the two TextInputLayouts. The login tests poll the application for the next
 * started activity and build MainActivity from that intent. restartAfterAnnasLogin shuts down the
 * auth manager and runs a FreshProcess setup, so the restart tests begin from a cold MainActivity
 * launch.
 */
package com.galbeto.sdk.module.auth.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.FreshProcess;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.activity.AuthActivity;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.dialog.AlertDialogFragment;
import com.galbeto.sdk.ui.dialog.tutorial.TutorialDialog;
import com.galbeto.sdk.ui.fragment.SearchFragment;
import com.galbeto.sdk.ui.widget.logininput.EmailInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import stubserver.AccountHandlers;
import stubserver.StandInServer;
import stubserver.State;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;

/**
 * The login screen: its checks of empty fields, each with the error the screen itself shows, and a
 * login against the stand-in server that ends on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    /**
     * Reassigned in the restart tests to the AuthActivity rebuilt from the started intent, so the
     * helpers and getString calls read whichever auth screen is current.
     */
    private AuthActivity activity;
    private StandInServer server;

    @Before
    public void showLoginScreen() throws Exception {
        // A new server for each test, so users, sessions and account areas from one test never
        // reach the next.
        server = new StandInServer();
        // Port 0 is passed, and the URL really used is read back through getBaseUrl, so the test
        // never fixes a port.
        server.start(0);
        ((DatingApplication) RuntimeEnvironment.getApplication()).getServerSettings().setServerUrl(server.getBaseUrl());
        // setup() takes the activity through create, start and resume, so the server URL must
        // already be set for its first requests.
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // onLoadingStarted is called directly on the AuthFragment in the content container, and
        // the looper is then drained so that what it posts has run before the fields are touched.
        AuthFragment auth = (AuthFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        auth.onLoadingStarted();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        // Runs after every test, including a failed one, so a running server never outlives its
        // test.
        server.stop();
    }

    /**
     * Sets both fields and clicks login. The idle runs the click's validation and whatever it
     * posts to the main looper, but server answers may come later from other threads, which is why
     * started() polls.
     */
    private void login(String email, String password) {
        ((EmailInputView) activity.findViewById(ViewIds.mail_phone_input)).setEmail(email);
        ((EditText) activity.findViewById(ViewIds.login_edit_password)).setText(password);
        activity.findViewById(ViewIds.login_button_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null when the field shows no error. String.valueOf turns that into "null", so a missing
     * error fails the assertEquals instead of throwing.
     */
    private CharSequence emailError() {
        return ((TextInputLayout) activity.findViewById(ViewIds.emailHolder)).getError();
    }

    private CharSequence passwordError() {
        return ((TextInputLayout) activity.findViewById(ViewIds.login_edit_password_layout)).getError();
    }

    /**
     * Only the email field is marked; a non-empty password leaves the password layout without an
     * error.
     */
    @Test
    public void emptyEmailIsMarkedOnTheEmailField() {
        login("", "secret12");
        assertEquals(activity.getString(StringResources.error_login_email_is_empty), String.valueOf(emailError()));
        assertNull(passwordError());
    }

    /**
     * An empty password is reported with the invalid-length message, so empty counts as too short.
     * The valid email gets no error.
     */
    @Test
    public void emptyPasswordIsMarkedOnThePasswordField() {
        login("anna@example.com", "");
        assertEquals(activity.getString(StringResources.error_profile_invalid_password_length), String.valueOf(passwordError()));
        assertNull(emailError());
    }

    /**
     * Both messages appear after one click, so validation checks every field rather than stopping
     * at the first one that fails.
     */
    @Test
    public void bothEmptyMarksBothFields() {
        login("", "");
        assertEquals(activity.getString(StringResources.error_login_email_is_empty), String.valueOf(emailError()));
        assertEquals(activity.getString(StringResources.error_profile_invalid_password_length), String.valueOf(passwordError()));
    }

    /**
     * Registers the user on the server and returns the record whose id later tests use; the
     * birthday is now minus 30 years, so the user is 30 on any run date.
     */
    private State.User anna() {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        return server.state().addUser("anna@example.com", "secret12", "anna", "female", "male", birthday.getTimeInMillis(), null);
    }

    /**
     * Polls at most 400 rounds. Each round sleeps 50 ms of real time so background threads can
     * answer, then moves the main looper 100 ms forward. Worst case is about 20 s before
     * assertNotNull fails. getNextStartedActivity consumes what it returns, so a second call waits
     * for a later start.
     */
    private Intent started(Class<?> type) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 400 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return started;
    }

    private MainActivity loginToMain() throws InterruptedException {
        login("anna@example.com", "secret12");
        // MainActivity is built from the very intent the login started, so its extras arrive as
        // they would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        // Drained so that dialogs posted by the main activity's startup are attached before a
        // caller looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Scans only the activity's top-level fragments and returns the first one of the type, or
     * null; child fragments are not searched.
     */
    private <T extends Fragment> T dialog(FragmentActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void validLoginOpensTheMainScreen() throws Exception {
        anna();
        login("anna@example.com", "secret12");
        // Passes only if the next activity the app starts is MainActivity; started() asserts the
        // class name.
        started(MainActivity.class);
    }

    /** Told when the payment zones, the last of a session's startup answers, have arrived. */
    public static class PaymentZonesListener {
        /**
         * Set by onServerAction and never cleared; the polling loop reads it from the test thread.
         */
        boolean arrived;

        /**
         * Receives the PaymentZoneAction that restartAfterAnnasLogin registers this object for.
         */
        public void onServerAction(PaymentZoneAction action) {
            arrived = true;
        }
    }

    /**
     * Anna logs in and her session's startup answers arrive; then a new process: the app's singletons
     * are gone, its saved settings stay. An answer of the old process must not reach the new one, as the
     * application's own managers (payment) outlive the restart here.
     */
    private DatingApplication restartAfterAnnasLogin() throws Exception {
        anna();
        DatingApplication app = (DatingApplication) RuntimeEnvironment.getApplication();
        PaymentZonesListener zones = new PaymentZonesListener();
        // Registered before the login, so an answer that comes quickly is not missed.
        app.getAuthManager().register(zones, PaymentZoneAction.class);
        login("anna@example.com", "secret12");
        started(MainActivity.class);
        // The same bounded polling as in started(): up to 400 rounds of 50 ms sleep plus 100 ms of
        // looper time.
        for (int i = 0; i < 400 && !zones.arrived; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(zones.arrived);
        // The old auth manager is shut down before the new process state is set up, in this order.
        app.getAuthManager().shutdown();
        new FreshProcess().onSetupApplicationState();
        // Written again after the FreshProcess setup, so the restarted app's requests reach this
        // test's server.
        app.getServerSettings().setServerUrl(server.getBaseUrl());
        return app;
    }

    @Test
    public void restartAfterLoginReachesHomeWithoutTyping() throws Exception {
        restartAfterAnnasLogin();
        // Built without an intent, like a launcher start. The test expects it to start
        // AuthActivity, and that activity in turn to start MainActivity with no typing.
        Robolectric.buildActivity(MainActivity.class).setup();
        activity = Robolectric.buildActivity(AuthActivity.class, started(AuthActivity.class)).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The restarted main screen must show home, a SearchFragment in the content container.
        assertTrue(main.getSupportFragmentManager().findFragmentById(ViewIds.content_container) instanceof SearchFragment);
    }

    @Test
    public void reactivatedAccountIsWelcomedBack() throws Exception {
        State.User anna = anna();
        // The user's id is put into the server's deactivated set before the login. The welcome
        // dialog must then show deactivate_account_happy formatted with the app name.
        server.state().area(AccountHandlers.AccountState.class, AccountHandlers.AccountState::new).deactivated.add(anna.id);
        AlertDialogFragment welcome = dialog(loginToMain(), AlertDialogFragment.class);
        assertNotNull(welcome);
        assertEquals(activity.getString(StringResources.deactivate_account_happy, activity.getString(StringResources.app_name)),
                ((TextView) welcome.getView().findViewById(ViewIds.dialog_message)).getText().toString());
    }

    @Test
    public void onboardingGoesOnFromHomeToTheTutorial() throws Exception {
        anna();
        MainActivity main = loginToMain();
        // After a fresh login, home is shown and a TutorialDialog is attached on top of it.
        assertTrue(main.getSupportFragmentManager().findFragmentById(ViewIds.content_container) instanceof SearchFragment);
        assertNotNull(dialog(main, TutorialDialog.class));
    }

    @Test
    public void startingOfflineRetriesFromTheNoNetworkDialog() throws Exception {
        DatingApplication app = restartAfterAnnasLogin();
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so the same object can be restored for the retry.
        NetworkInfo online = network.getActiveNetworkInfo();
        // Setting null leaves the shadow connectivity manager with no active network.
        shadowOf(network).setActiveNetworkInfo(null);

        Robolectric.buildActivity(MainActivity.class).setup();
        activity = Robolectric.buildActivity(AuthActivity.class, started(AuthActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The no-network dialog is looked for on the auth screen, since the cold start is expected
        // to stop there.
        AlertDialogFragment offline = dialog(activity, AlertDialogFragment.class);
        assertNotNull(offline);
        assertEquals(activity.getString(StringResources.error_no_network),
                ((TextView) offline.getView().findViewById(ViewIds.dialog_message)).getText().toString());

        // The network is restored before the positive button is clicked, so the retry can reach
        // the server and go on to MainActivity.
        shadowOf(network).setActiveNetworkInfo(online);
        offline.getView().findViewById(ViewIds.dialog_positive_button).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started(MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(ViewIds.content_container) instanceof SearchFragment);
    }
}
