/*
 * Drives the registration form of AuthActivity under Robolectric against a StandInServer, which
 * the application is pointed at before each test and which is stopped after it. submit builds the
 * activity, fills in the email, an adult birthday and a password, and clicks register.
 * awaitFragment then idles the main looper until either the named dialog shows or login data has
 * been stored. The tests check the server's user store and the saved login, the change-email
 * dialog for an address already in use, and that tapping the terms link opens TermsWebViewFragment
 * on the server's terms page.
 */
package com.galbeto.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.activity.AuthActivity;
import com.galbeto.sdk.ui.dialog.ChangeEmailDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import stubserver.StandInServer;
import stubserver.State;

/**
 * The registration screen against the stand-in server: a new user is registered and the
 * credentials are kept for the next login; an email already in use brings up the change-email
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFragmentTest {

    private StandInServer server;
    private AuthActivity activity;
    private DatingApplication app;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start(0);
        app = (DatingApplication) RuntimeEnvironment.getApplication();
        // The URL is set before any activity is built, so every request the screens make in a test
        // goes to this server.
        app.getServerSettings().setServerUrl(server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private long adultBirthday() {
        // Twenty-five years before the current moment, in milliseconds, so the user is an adult on
        // whatever day the test runs.
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -25);
        return birthday.getTimeInMillis();
    }

    private void submit(String email) {
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // Idling lets the fragment transactions posted during setup run, so the auth fragment and
        // its current child exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        BaseLoginFragment auth = (BaseLoginFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        RegistrationFragment form = (RegistrationFragment) auth.getCurrentFragment();
        // The email and birthday are set directly on the fragment's input and registration data,
        // and the password goes into its EditText, before register is clicked.
        form.emailInput.setEmail(email);
        form.registrationData.setBirthdayTime(adultBirthday());
        ((EditText) form.getView().findViewById(ViewIds.registration_password)).setText("secret12");
        form.getView().findViewById(ViewIds.registration_button_registration).performClick();
    }

    private Fragment awaitFragment(String tag) throws InterruptedException {
        // Up to 100 passes with a 50 ms sleep each, about five seconds in all; each pass idles the
        // main looper so work posted back to it runs.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            // Either outcome ends the wait: the dialog for an email in use, or stored login data.
            // On success the fragment is null, so callers check the login data themselves.
            if (fragment != null || app.getSettingsManager().getLoginData() != null) {
                return fragment;
            }
            Thread.sleep(50);
        }
        // Reached when time runs out, and the caller's assertions then fail.
        return null;
    }

    @Test
    public void registersANewUser() throws Exception {
        submit("anna@example.com");
        // The result is not used; the call only waits until registration has ended one way or the
        // other.
        awaitFragment(ChangeEmailDialog.class.getSimpleName());

        State.User user = server.state().findByLogin("anna@example.com");
        assertNotNull(user);
        assertEquals("secret12", user.password);
        assertEquals("anna@example.com", app.getSettingsManager().getLoginData().getLogin());
    }

    @Test
    public void takenEmailAsksForAnotherOne() throws Exception {
        // The same email is seeded with another password, so registration finds the address
        // already in use.
        server.state().addUser("anna@example.com", "other99", "anna", "female", "male", adultBirthday(), null);
        submit("anna@example.com");

        Fragment dialog = awaitFragment(ChangeEmailDialog.class.getSimpleName());
        assertNotNull(dialog);
        assertEquals("anna@example.com", dialog.getArguments().getString("email"));
        // No login data is stored when the address is taken.
        assertNull(app.getSettingsManager().getLoginData());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured: the tap finds the link it is on
    public void termsLinkOpensTheServersPage() {
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaseLoginFragment auth = (BaseLoginFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        TextView terms = (TextView) auth.getCurrentFragment().getView().findViewById(ViewIds.registration_terms);
        // A finger lifted on the link's first letters.
        Layout layout = terms.getLayout();
        // Adding 1 puts the offset on the link's second character, inside the link text rather
        // than on its first edge.
        int offset = terms.getText().toString().indexOf(app.getString(StringResources.registration_terms)) + 1;
        int line = layout.getLineForOffset(offset);
        // Layout positions are relative to the text, so the total paddings are added to get the
        // view coordinates that touch events use; y is the middle of the line.
        float x = terms.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = terms.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        // A down and an up at the same point, 10 ms apart, form a tap on that character.
        terms.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        terms.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        assertTrue(page instanceof TermsWebViewFragment);
        String url = shadowOf((WebView) page.getView().findViewById(ViewIds.web_view)).getLastLoadedUrl();
        // The page loaded is the server's base URL followed by /media/terms.
        assertEquals(server.getBaseUrl() + "/media/terms", url);
    }
}
