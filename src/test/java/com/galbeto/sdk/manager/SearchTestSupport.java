/*
 * Wires the app to a StandInServer and gives tests helpers to make users, log in and wait. start
 * must run before the others, since it sets the server address the app's requests use. await and
 * idle drive the main looper, because answers are handed to it from a network thread.
 */
package com.galbeto.sdk.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.LoginData;
import com.galbeto.sdk.tmpl.ids.DatingApplicationSDtmpl;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StandInServer;
import stubserver.State;

/** The app pointed at an in-process stand-in server, with users made in the server's state. */
public class SearchTestSupport {
    public final StandInServer server = new StandInServer();
    public DatingApplication app;

    public void start() throws Exception {
        // Started on port 0; the address is taken from getBaseUrl afterwards rather than fixed.
        server.start(0);
        // The manifest's application class (named here so that it is compiled with the test).
        app = (DatingApplicationSDtmpl) RuntimeEnvironment.getApplication();
        app.getServerSettings().setServerUrl(server.getBaseUrl());
    }

    /** Stops the app's network work and the server (FreshProcess clears the singletons before the next test). */
    public void stop() throws Exception {
        app.getAuthManager().shutdown();
        server.stop();
    }

    public State.User user(String name, String gender, int age) {
        String target = "male".equals(gender) ? "female" : "male";
        State.User user = server.state().addUser(name.toLowerCase() + "@example.com", "secret1", name, gender, target,
                System.currentTimeMillis() - (age * 365L + age / 4 + 30) * 24 * 3600 * 1000, "Lyon, France");
        user.funnelCompleted = true;
        return user;
    }

    public void login(State.User user) {
        app.getAuthManager().login(new LoginData(null, user.email, user.password));
        // Waits for this user's id, not just any current user, so a session left from an earlier
        // login is not taken for this one.
        await(() -> app.getUserManager().getCurrentUser() != null
                && user.id.equals(app.getUserManager().getCurrentUser().getId()));
    }

    /** Runs the main looper until the condition holds (answers arrive from the network thread). */
    public void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            idle(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Runs the main looper for a while, for answers that must not come. */
    public void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while runs the looper at least once, even when millis is 0.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
    }
}
