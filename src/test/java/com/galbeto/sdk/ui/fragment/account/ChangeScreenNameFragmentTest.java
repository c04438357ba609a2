/*
 * Checks that the change-screen-name button is enabled only while the typed name differs from the
 * current user's login, and that it is disabled again when the original name is typed back.
 */
package com.galbeto.sdk.ui.fragment.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ViewIds;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tn.network.core.models.data.profile.Profile;

/**
 * The change-screen-name button only allows a name other than the current one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeScreenNameFragmentTest {

    @Test
    public void buttonOnlyForAChangedName() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ((DatingApplication) activity.getApplication()).getUserManager()
                .setCurrentUser(new Gson().fromJson("{\"id\":\"7\",\"login\":\"anna\"}", Profile.class));
        ChangeScreenNameFragment fragment = ChangeScreenNameFragment.runWhenProfileReady();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        EditText field = (EditText) fragment.getView().findViewById(ViewIds.change_screen_name_field);
        android.view.View button = fragment.getView().findViewById(ViewIds.change_screen_name_btn);
        assertFalse(button.isEnabled());
        field.setText("anna_b");
        assertTrue(button.isEnabled());
        // Typing the current name back disables the button again, so its state is recomputed on
        // every change.
        field.setText("anna");
        assertFalse(button.isEnabled());
    }
}
