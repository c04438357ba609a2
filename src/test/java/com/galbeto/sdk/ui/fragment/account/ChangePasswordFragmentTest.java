/*
 * Checks the change-password form's rules: the new-password fields and the button stay disabled
 * until a current password is typed, a differing retype is refused on click, and a too-short new
 * password is flagged once focus leaves it. Each test gets a fresh fragment on a bare activity, so
 * no state carries between tests.
 */
package com.galbeto.sdk.ui.fragment.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;

import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the change-password form.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {

    private ChangePasswordFragment fragment;

    @Before
    public void showForm() {
        // setup() takes the activity through create, start and resume, so a fragment can be
        // committed to it at once.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new ChangePasswordFragment();
        // commitNow attaches synchronously into the activity's root content frame, so the
        // fragment's view and fields exist when the tests read them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Runs whatever is still queued on the main looper, so each test starts from a settled
        // form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void typeCurrentPassword() {
        ((TextInputLayout) fragment.getView().findViewById(ViewIds.current_pass_layout)).getEditText().setText("old-secret");
    }

    @Test
    public void newPasswordWaitsForTheCurrentOne() {
        assertFalse(fragment.newPasswordLayout.getEditText().isEnabled());
        assertFalse(fragment.changeButton.isEnabled());
        typeCurrentPassword();
        assertTrue(fragment.newPasswordLayout.getEditText().isEnabled());
        assertTrue(fragment.retypePasswordLayout.getEditText().isEnabled());
        assertTrue(fragment.changeButton.isEnabled());
    }

    @Test
    public void mismatchedRetypeIsRefused() {
        typeCurrentPassword();
        fragment.newPasswordLayout.getEditText().setText("secret12");
        fragment.retypePasswordLayout.getEditText().setText("secret13");
        // The mismatch is checked only on click, and its error lands on the retype layout, not on
        // the new-password one.
        fragment.changeButton.performClick();
        assertEquals(fragment.getString(StringResources.settings_passwords_not_match),
                String.valueOf(fragment.retypePasswordLayout.getError()));
    }

    @Test
    public void shortNewPasswordIsMarkedWhenMovingToRetype() {
        typeCurrentPassword();
        fragment.newPasswordLayout.getEditText().setText("ab");
        fragment.retypePasswordLayout.getEditText().requestFocus();
        // The expected text has the app's minimum and maximum lengths filled in, which makes the
        // two-letter "ab" a value below the minimum.
        String expected = String.format(fragment.getString(StringResources.notification_password_length),
                AppUtils.getMinPasswordLength(fragment.getApp()), AppUtils.getMaxPasswordLength(fragment.getApp()));
        assertEquals(expected, String.valueOf(fragment.newPasswordLayout.getError()));
    }
}
