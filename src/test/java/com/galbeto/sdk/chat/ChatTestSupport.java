package com.galbeto.sdk.chat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbeto.sdk.tmpl.ids.DatingApplicationSDtmpl;
import com.galbeto.sdk.model.LoginData;

import org.robolectric.RuntimeEnvironment;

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

    /** Runs the main looper until the condition holds (answers arrive from the network thread). */
    void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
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
