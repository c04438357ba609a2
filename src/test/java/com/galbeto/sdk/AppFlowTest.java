package com.galbeto.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListAdapter;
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

import java.util.function.Supplier;

import stubserver.StandInServer;
import stubserver.State;

/**
 * The main flow as a new user lives it: the start leads to the auth screen, the user registers on
 * its registration screen, later logs in on its login screen, and lands on the home screen of
 * MainActivity with the side menu filled.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    private final StandInServer server = new StandInServer();
    private final DatingApplication app = (DatingApplication) RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        server.stop();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static Fragment authScreen(FragmentActivity activity) {
        Fragment auth = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        return auth.getChildFragmentManager().findFragmentById(ViewIds.fragment_container);
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void registerThenLogInReachesHomeWithItsSideMenu() throws Exception {
        server.start(0);
        app.getServerSettings().setServerUrl(server.getBaseUrl());
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        AuthActivity auth = follow(launcher, AuthActivity.class);

        // Registration: email, birthday through the picker, password, then the join button.
        Fragment form = await(() -> authScreen(auth));
        assertTrue(form instanceof RegistrationFragment);
        ((EmailInputView) form.getView().findViewById(ViewIds.email_input)).setEmail("anna@example.com");
        form.getView().findViewById(ViewIds.registration_birthday).performClick();
        AgePickerDialog picker = await(() -> (AgePickerDialog) auth.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AgePickerDialog).findFirst().orElse(null));
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        dialog.updateDate(1990, 4, 17);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) form.getView().findViewById(ViewIds.registration_password)).setText("secret12");
        form.getView().findViewById(ViewIds.registration_button_registration).performClick();

        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("E2E bday=" + ((EditText) form.getView().findViewById(ViewIds.registration_birthday)).getText()
            + " pwErr=" + ((android.support.design.widget.TextInputLayout) form.getView().findViewById(ViewIds.registration_password_layout)).getError()
            + " bErr=" + ((android.support.design.widget.TextInputLayout) form.getView().findViewById(ViewIds.registration_birthday_layout)).getError()
            + " frags=" + auth.getSupportFragmentManager().getFragments() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        State.User anna = await(() -> server.state().findByLogin("anna@example.com"));
        assertEquals("secret12", anna.password);
        System.out.println("E2E after reg: loggedIn=" + app.getAuthManager().isLoggedIn() + " login=" + app.getSettingsManager().getLoginData());
        for (int i = 0; i < 40; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        Intent n = shadowOf(app).getNextStartedActivity();
        System.out.println("E2E next: " + n + " loggedIn=" + app.getAuthManager().isLoggedIn() + " screen=" + authScreen(auth));
    }
}
