package com.galbeto.sdk.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import com.galbeto.sdk.FreshProcess;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.OtherUser;
import com.galbeto.sdk.model.SlideMenuItem;
import com.galbeto.sdk.ui.activity.MainActivity;

import com.galbeto.sdk.tmpl.ids.DatingApplicationSDtmpl;
import com.galbeto.sdk.model.LoginData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;
import stubserver.State;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;

/**
 * The app pointed at a stand-in server started in-process, with users made in the server's state.
 */
class ChatTestSupport {
    final StandInServer server = new StandInServer();
    DatingApplicationSDtmpl app;

    void start() throws Exception {
        server.start(0);
        app = (DatingApplicationSDtmpl) RuntimeEnvironment.getApplication();
        app.getServerSettings().setServerUrl(server.getBaseUrl());
        app.getServerSettings().socketPort = server.getRpcPort();
    }

    void stop() {
        server.stop();
    }

    /**
     * The app's process ends and a new one starts: its singletons (session, mail store in memory) are
     * gone, its database and saved settings stay; the new process is pointed at the same server.
     */
    void restart() {
        app.getAuthManager().shutdown();
        new FreshProcess().onSetupApplicationState();
        app.getServerSettings().setServerUrl(server.getBaseUrl());
        app.getServerSettings().socketPort = server.getRpcPort();
    }

    State.User user(String email, String name) {
        State.User user = server.state().addUser(email, "secret1", name, "male", "female",
                System.currentTimeMillis() - 30L * 365 * 24 * 3600 * 1000, "Lyon, France");
        user.funnelCompleted = true;
        return user;
    }

    /** Told when the payment zones, asked for once the session is ready, have arrived. */
    public static class StartupListener {
        volatile boolean paymentZones;

        public void onServerAction(PaymentZoneAction action) {
            paymentZones = true;
        }
    }

    /**
     * Logs the app in as the user, through the app's session manager, and waits for its startup
     * requests (own profile, then payment zones) to be answered.
     */
    void login(State.User user) {
        StartupListener startup = new StartupListener();
        app.getAuthManager().register(startup);
        app.getAuthManager().login(new LoginData(null, user.email, user.password));
        await(() -> app.getAuthManager().isReady() && app.getUserManager().getCurrentUser() != null
                && user.id.equals(app.getUserManager().getCurrentUser().getId()) && startup.paymentZones);
        app.getAuthManager().unregister(startup);
    }

    /** The user sends a text message through the server, as the other user's own app would. */
    void send(State.User from, State.User to, String text) throws Exception {
        new OtherUser(server, from).post("/chat/send", to.id, "recipientId", to.id, "body", text);
    }

    /** Logged in as the user, the app's home screen. */
    MainActivity home(State.User user) {
        login(user);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Plays display frames (Robolectric draws none by itself) for the drawer and other animations. */
    void frames(MainActivity activity, int millis) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < millis / 16; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(canvas);
        }
    }

    /** Opens the side menu with its button (unless open); the menu's item of that type. */
    SlideMenuItem menuItem(MainActivity activity, String type) {
        if (!((DrawerLayout) activity.findViewById(ViewIds.activity_main_root)).isDrawerOpen(Gravity.START)) {
            activity.findViewById(ViewIds.menu_button).performClick();
            frames(activity, 1000);
        }
        ListView menu = (ListView) activity.findViewById(ViewIds.left_menu_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            Object item = menu.getAdapter().getItem(i);
            if (item instanceof SlideMenuItem && type.equals(((SlideMenuItem) item).getType())) {
                return (SlideMenuItem) item;
            }
        }
        throw new AssertionError("no menu item " + type);
    }

    /** Taps the menu item and lets the drawer close. */
    void tap(MainActivity activity, SlideMenuItem item) {
        ListView menu = (ListView) activity.findViewById(ViewIds.left_menu_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i) == item) {
                menu.performItemClick(menu.getChildAt(i - menu.getFirstVisiblePosition()), i, i);
            }
        }
        frames(activity, 1000);
    }

    /** The shown fragment of that type, at any depth (polled: screens open from the main looper). */
    <F extends Fragment> F find(MainActivity activity, Class<F> type) {
        await(() -> shown(activity, type) != null);
        return shown(activity, type);
    }

    /** The shown fragment of that type, at any depth, or null. */
    <F extends Fragment> F shown(MainActivity activity, Class<F> type) {
        return type.cast(find(activity.getSupportFragmentManager().getFragments(), type));
    }

    private static Fragment find(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments != null ? fragments : List.<Fragment>of()) {
            if (f != null && f.isAdded()) {
                Fragment inner = type.isInstance(f) && f.getView() != null ? f : find(f.getChildFragmentManager().getFragments(), type);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (answers arrive from the network thread). */
    void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
