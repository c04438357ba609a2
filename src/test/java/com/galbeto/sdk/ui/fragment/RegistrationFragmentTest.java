package com.galbeto.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.activity.AuthActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import stubserver.StandInServer;
import stubserver.State;

/**
 * The registration screen registers a new user with the stand-in server, and the registration
 * manager keeps the credentials for the next login.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start(0);
        ((DatingApplication) RuntimeEnvironment.getApplication()).getServerSettings().serverUrl = server.getBaseUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void registersAgainstTheServer() throws Exception {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BaseLoginFragment auth = (BaseLoginFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        RegistrationFragment form = (RegistrationFragment) auth.getCurrentFragment();

        form.emailInput.setEmail("anna@example.com");
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -25);
        form.registrationData.setBirthdayTime(birthday.getTimeInMillis());
        ((EditText) form.getView().findViewById(ViewIds.registration_password)).setText("secret12");
        form.getView().findViewById(ViewIds.registration_button_registration).performClick();

        DatingApplication app = form.getApp();
        for (int i = 0; i < 100 && app.getSettingsManager().getLoginData() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        State.User user = server.state().findByLogin("anna@example.com");
        assertNotNull(user);
        assertEquals("secret12", user.password);
        assertEquals("anna@example.com", app.getSettingsManager().getLoginData().getLogin());
    }
}
