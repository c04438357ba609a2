package com.galbeto.sdk.module.auth.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.activity.AuthActivity;
import com.galbeto.sdk.ui.activity.MainActivity;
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

import stubserver.StandInServer;

/**
 * The login screen: its checks of empty fields, each with the error the screen itself shows, and a
 * login against the stand-in server that ends on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    private AuthActivity activity;
    private StandInServer server;

    @Before
    public void showLoginScreen() throws Exception {
        server = new StandInServer();
        server.start(0);
        ((DatingApplication) RuntimeEnvironment.getApplication()).getServerSettings().setServerUrl(server.getBaseUrl());
        activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        AuthFragment auth = (AuthFragment) activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        auth.onLoadingStarted();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void login(String email, String password) {
        ((EmailInputView) activity.findViewById(ViewIds.mail_phone_input)).setEmail(email);
        ((EditText) activity.findViewById(ViewIds.login_edit_password)).setText(password);
        activity.findViewById(ViewIds.login_button_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CharSequence emailError() {
        return ((TextInputLayout) activity.findViewById(ViewIds.emailHolder)).getError();
    }

    private CharSequence passwordError() {
        return ((TextInputLayout) activity.findViewById(ViewIds.login_edit_password_layout)).getError();
    }

    @Test
    public void emptyEmailIsMarkedOnTheEmailField() {
        login("", "secret12");
        assertEquals(activity.getString(StringResources.error_login_email_is_empty), String.valueOf(emailError()));
        assertNull(passwordError());
    }

    @Test
    public void emptyPasswordIsMarkedOnThePasswordField() {
        login("anna@example.com", "");
        assertEquals(activity.getString(StringResources.error_profile_invalid_password_length), String.valueOf(passwordError()));
        assertNull(emailError());
    }

    @Test
    public void bothEmptyMarksBothFields() {
        login("", "");
        assertEquals(activity.getString(StringResources.error_login_email_is_empty), String.valueOf(emailError()));
        assertEquals(activity.getString(StringResources.error_profile_invalid_password_length), String.valueOf(passwordError()));
    }

    @Test
    public void validLoginOpensTheMainScreen() throws Exception {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        server.state().addUser("anna@example.com", "secret12", "anna", "female", "male", birthday.getTimeInMillis(), null);
        login("anna@example.com", "secret12");

        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
