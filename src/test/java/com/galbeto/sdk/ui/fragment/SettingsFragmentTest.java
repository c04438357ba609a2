/*
 * Each test starts from a logged-in MainActivity showing SettingsFragment. Setup starts a
 * StandInServer, adds one user, points the server settings at it, logs in through AuthActivity and
 * opens settings from the side menu. tap and tapOnly click rows of the SettingsListFragment inside
 * settings. frames() plays main-looper time and draws the decor view so the drawer moves and its
 * click runs. The tests then check server state areas, the app's managers or the views through
 * AppFlowTest.await.
 */
package com.galbeto.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galbeto.sdk.AppFlowTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.SlideMenuItem;
import com.galbeto.sdk.module.auth.flow.AuthFragment;
import com.galbeto.sdk.module.auth.flow.LoginFragment;
import com.galbeto.sdk.ui.activity.AuthActivity;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.fragment.account.SettingsListFragment;
import com.galbeto.sdk.ui.widget.logininput.EmailInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.AccountHandlers;
import stubserver.StandInServer;
import stubserver.State;
import tn.phoenix.api.actions.NotificationSubscriptionsAction;

/**
 * Settings as a logged-in user reaches them from the side menu: log out, safe mode, the screen
 * name in the menu header, and the width of a settings screen on a phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private final StandInServer server = new StandInServer();
    /**
     * The application object the tests read managers and settings from, and check started
     * activities on.
     */
    private final DatingApplication app = (DatingApplication) RuntimeEnvironment.getApplication();
    private State.User anna;
    private MainActivity main;
    /**
     * Kept so tests can pause, stop, restart and resume the main activity.
     */
    private ActivityController<MainActivity> mainController;

    @Before
    public void logInAndOpenSettings() throws Exception {
        server.start(0);
        Calendar birthday = Calendar.getInstance();
        // The birthday is now minus 30 years, so the user is 30 on any run date.
        birthday.add(Calendar.YEAR, -30);
        anna = server.state().addUser("anna@example.com", "secret12", "anna", "female", "male", birthday.getTimeInMillis(), null);
        // Set before AuthActivity is built, so its first requests reach this server.
        app.getServerSettings().setServerUrl(server.getBaseUrl());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((AuthFragment) auth.getSupportFragmentManager().findFragmentById(ViewIds.content_container)).onLoadingStarted();
        main = logIn(auth);
        openFromMenu("SETTINGS");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Drains the looper first so the auth screen's posted work has run, then types the credentials
     * and clicks login. The started intent must name MainActivity, which is then built from it.
     */
    private MainActivity logIn(AuthActivity auth) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        ((EmailInputView) auth.findViewById(ViewIds.mail_phone_input)).setEmail("anna@example.com");
        ((EditText) auth.findViewById(ViewIds.login_edit_password)).setText("secret12");
        auth.findViewById(ViewIds.login_button_login).performClick();
        Intent started = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, started).setup();
        MainActivity main = mainController.get();
        // Every further started intent is drained, so later checks of getNextStartedActivity
        // (after log out) see only new starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the start's location permission request
        }
        return main;
    }

    /** Plays frames as a display would, so the drawer slides and its click runs. */
    private void frames() {
        // Each of the 60 frames moves the looper 16 ms, about 960 ms in all, and draws the decor
        // view into a bitmap of its size.
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(bitmap));
        }
    }

    /**
     * Opens the drawer, finds each item whose SlideMenuItem type equals the given one and clicks
     * it. There is no break, so every match is clicked, and an unknown type clicks nothing. The
     * last frames let the click and the fragment change run.
     */
    private void openFromMenu(String type) {
        main.findViewById(ViewIds.menu_button).performClick();
        frames();
        ListView menu = (ListView) main.findViewById(ViewIds.left_menu_list);
        for (int i = 0; i < menu.getCount(); i++) {
            Object item = menu.getItemAtPosition(i);
            if (item instanceof SlideMenuItem && type.equals(((SlideMenuItem) item).getType())) {
                menu.performItemClick(null, i, i);
            }
        }
        frames();
    }

    private SettingsFragment settings() {
        // Throws ClassCastException if the content container holds anything but SettingsFragment,
        // for example after an action replaced it.
        return (SettingsFragment) main.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
    }

    /** Taps a setting of the list and returns the screen it opened (null for an action). */
    private Fragment tap(SettingsItem setting) {
        tapOnly(setting);
        // The setting's screen opens in settings_list_container of the settings fragment's child
        // manager, so an action that opens no screen there gives null.
        return settings().getChildFragmentManager().findFragmentById(ViewIds.settings_list_container);
    }

    /** Taps a setting of the list; an action (feedback) may replace the settings screen itself. */
    private void tapOnly(SettingsItem setting) {
        // The list fragment is looked up by its simple class name as tag, and the row index is the
        // setting's place in its items.
        SettingsListFragment list = (SettingsListFragment) settings().getChildFragmentManager()
                .findFragmentByTag(SettingsListFragment.class.getSimpleName());
        ListView view = (ListView) list.getView().findViewById(android.R.id.list);
        view.performItemClick(null, list.getItems().indexOf(setting), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutEndsOnTheAuthScreenAndANewLoginWorks() throws Exception {
        tap(SettingsItem.LOG_OUT);

        // Log out must start AuthActivity.
        Intent started = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
        // Waits until no server session maps to the user's id, so the logout reached the server.
        await(() -> !server.state().sessions.containsValue(anna.id));
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, started).setup().get();
        AuthFragment authFragment = (AuthFragment) auth.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
        // await returns the current fragment once it is there, and it must be the login form.
        assertTrue(await(() -> authFragment.getCurrentFragment()) instanceof LoginFragment);
        logIn(auth);
        // The second login gives the user a session again.
        assertTrue(server.state().sessions.containsValue(anna.id));
    }

    /** Taps the slider at a fraction of its track, as a finger lifted there. */
    private static void slide(SeekBar bar, float fraction) {
        // x lies on the track between the paddings. For example, width 200, paddings 10 and 10,
        // fraction 0.5: 10 + 0.5 × 180 = 100.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same x, 50 ms apart, which is a tap and not a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void safeModeReopenedShowsTheSavedMode() throws Exception {
        SeekBar bar = (SeekBar) tap(SettingsItem.SAFE_MODE).getView().findViewById(ViewIds.safe_mode_seek_bar);
        assertEquals(0, bar.getProgress());
        slide(bar, 0.5f);
        // The middle of the slider saves the mode whose ordinal is 1.
        await(() -> app.getUserManager().getCurrentUser().getSafeModeSettings().getSafeMode().ordinal() == 1);
        // Full needs a payment for this free user: the slider goes back to the saved mode.
        slide(bar, 1f);
        // After the refused full mode the bar shows 50, the middle position saved before.
        assertEquals(50, bar.getProgress());

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        bar = (SeekBar) tap(SettingsItem.SAFE_MODE).getView().findViewById(ViewIds.safe_mode_seek_bar);
        // The reopened screen reads the saved mode, so the bar starts at 50 again.
        assertEquals(50, bar.getProgress());
    }

    @Test
    public void menuHeaderShowsANewScreenNameAtOnce() throws Exception {
        Fragment screen = tap(SettingsItem.CHANGE_SCREEN_NAME);
        ((EditText) screen.getView().findViewById(ViewIds.change_screen_name_field)).setText("anna_b");
        screen.getView().findViewById(ViewIds.change_screen_name_btn).performClick();

        TextView header = (TextView) main.findViewById(ViewIds.side_menu_header_name);
        // The header shows the new name followed by a comma.
        await(() -> header.getText().toString().startsWith("anna_b,"));
    }

    @Test
    public void aSettingsScreenTakesThePhonesWidth() {
        View screen = tap(SettingsItem.CHANGE_PASSWORD).getView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getWidth() > 0);
        // Greater than zero, so two zero widths cannot pass. The screen must match the settings
        // fragment's own view width.
        assertEquals(settings().getView().getWidth(), screen.getWidth());
    }

    /** Whether the stand-in server has this push notification on for anna. */
    private boolean pushOn(String flag) {
        // Reads subscriptions.push.<flag>.enabled from the JSON the server stores for the user; a
        // missing key throws.
        return server.state().area(AccountHandlers.AccountState.class, AccountHandlers.AccountState::new).subscriptions
                .get(anna.id).getAsJsonObject("subscriptions").getAsJsonObject("push").getAsJsonObject(flag)
                .get("enabled").getAsBoolean();
    }

    @Test
    public void aSecondChangeOfPushNotificationsIsSavedToo() throws Exception {
        // Waits until the user manager has the subscriptions, so the screen opens on loaded
        // values.
        await(() -> app.getUserManager().getNotificationSubscriptions());
        List<NotificationSubscriptionsAction> saved = new ArrayList<>();
        // The anonymous listener counts each NotificationSubscriptionsAction answer; the list
        // grows once per save the server answers.
        app.getAuthManager().register(new Object() {
            void onServerAction(NotificationSubscriptionsAction action) {
                saved.add(action);
            }
        }, NotificationSubscriptionsAction.class);
        NotificationSettingsFragment screen = (NotificationSettingsFragment) tap(SettingsItem.ACTIVITY_NOTIFICATIONS);

        screen.matchesBox.performClick();
        // Pausing and stopping the activity is what the test expects to trigger the save, before
        // the server is checked.
        mainController.pause().stop();
        await(() -> saved.size() == 1);
        assertFalse(pushOn("matches"));
        // Restarting and resuming brings the same screen back for a second change, which must be
        // saved as a second action.
        mainController.restart().resume();
        screen.siteOffersBox.performClick();
        mainController.pause().stop();
        await(() -> saved.size() == 2);
        assertFalse(pushOn("siteOffers"));
    }

    @Test
    public void backStepsThroughTheTermsPagesBeforeClosingThem() {
        WebView web = (WebView) tap(SettingsItem.TERMS_AND_CONDITIONS).getView().findViewById(ViewIds.web_view);
        String terms = app.getServerSettings().termsUrl;
        // Pages followed from links, as the web view records them.
        shadowOf(web).pushEntryToHistory(terms);
        shadowOf(web).pushEntryToHistory(app.getServerSettings().privacyUrl);
        shadowOf(web).pushEntryToHistory(app.getServerSettings().safeDatingUrl);
        String title = main.getString(StringResources.settings_terms_and_conditions);

        // Back must go to the previous page in the web view, not close the screen, and the toolbar
        // title stays the terms title.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getServerSettings().privacyUrl, web.getUrl());
        assertEquals(title, String.valueOf(main.getToolbar().getTitle()));

        // The second Back reaches terms while the TermsWebViewFragment is still shown.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(terms, web.getUrl());
        assertTrue(settings().getChildFragmentManager().findFragmentById(ViewIds.settings_list_container) instanceof TermsWebViewFragment);
        assertEquals(title, String.valueOf(main.getToolbar().getTitle()));
    }

    /** The items a spinner offers, as shown. */
    private static List<String> items(Spinner spinner) {
        // Each adapter item is converted with String.valueOf, which gives the texts compared
        // below.
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return items;
    }

    @Test
    public void contactUsSendsASubjectOfThePickedSection() throws Exception {
        // tapOnly, since feedback replaces the settings screen and no child fragment comes back.
        tapOnly(SettingsItem.FEEDBACK);
        // The form is found by tag in the activity's own fragment manager and waited for until it
        // is attached.
        View form = await(() -> main.getSupportFragmentManager().findFragmentByTag(ContactUsFragment.class.getSimpleName())).getView();
        Spinner section = (Spinner) form.findViewById(ViewIds.contact_us_section);
        Spinner subject = (Spinner) form.findViewById(ViewIds.contact_us_subject);
        await(() -> section.getAdapter() != null && subject.getAdapter() != null);
        section.setSelection(items(section).indexOf("Billing"));
        // Frames let the section's selection refill the subject spinner before its items are read.
        frames();
        assertEquals(List.of("Payment", "Subscription"), items(subject));
        // Index 1 picks Subscription from the two subjects asserted above.
        subject.setSelection(1);
        frames();
        ((EditText) form.findViewById(ViewIds.contact_us_edit_block)).setText("Charged twice this month");
        form.findViewById(ViewIds.send_feedback).performClick();

        // The server's stored contact messages; the wait below ends once the first one has
        // arrived.
        List<Map<String, String>> messages = server.state().area(AccountHandlers.AccountState.class, AccountHandlers.AccountState::new).messages;
        await(() -> !messages.isEmpty());
        assertEquals("2", messages.get(0).get("categoryId"));
        assertEquals("2", messages.get(0).get("subjectId")); // Subscription
        assertEquals("Charged twice this month", messages.get(0).get("text"));
    }
}
