package com.galbeto.sdk.manager;

import static org.junit.Assert.assertTrue;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StandInServer;
import stubserver.State;

/** Another user acting on the stand-in server with their own session, beside the app's user. */
public class OtherUser {
    private final StandInServer server;
    private final String token;

    public OtherUser(StandInServer server, State.User user) {
        this.server = server;
        this.token = server.state().openSession(user);
    }

    /** Posts the action with a userId parameter (and more name/value pairs); asserts it succeeded. */
    public void post(String path, String userId, String... more) throws Exception {
        StringBuilder body = new StringBuilder("userId=").append(URLEncoder.encode(userId, "UTF-8"));
        for (int i = 0; i + 1 < more.length; i += 2) {
            body.append('&').append(more[i]).append('=').append(URLEncoder.encode(more[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Cookie", "sid=" + token);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("\"status\":\"success\""));
        }
    }

    /**
     * Lets go of what the app of the test before left in static fields: its Picasso singleton (each
     * app sets its own) and the default EventBus with that app's subscribers still on it.
     */
    public static void resetStatics() throws Exception {
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
