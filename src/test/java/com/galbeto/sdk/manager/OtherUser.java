/*
 * Acts for a second signed-in user on the StandInServer, so a test can change what the app's own
 * user later reads. The constructor opens a session in the server's state and keeps its token.
 * post and uploadPhoto only build a request body and a content type. send posts that body with the
 * token as the sid cookie and fails the test unless the answer reports success.
 */
package com.galbeto.sdk.manager;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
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
        // Opened straight in the server's state, so no login request is sent; every request this
        // object makes reuses the token.
        this.token = server.state().openSession(user);
    }

    /** Posts the action with a userId parameter (and more name/value pairs); asserts it succeeded, returns the answer. */
    public String post(String path, String userId, String... more) throws Exception {
        StringBuilder body = new StringBuilder("userId=").append(URLEncoder.encode(userId, "UTF-8"));
        // Reads more as name/value pairs. With three entries the third has no value, and the test
        // i + 1 < 3 fails at i = 2, so that entry is dropped.
        for (int i = 0; i + 1 < more.length; i += 2) {
            body.append('&').append(more[i]).append('=').append(URLEncoder.encode(more[i + 1], "UTF-8"));
        }
        return send(path, "application/x-www-form-urlencoded", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Uploads a photo to the own profile as the app does (the file under "photo" in a multipart form). */
    public String uploadPhoto(byte[] jpeg) throws Exception {
        // The boundary here must equal the one named in the content type passed to send.
        byte[] head = "--otherUserPart\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"p.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n"
                .getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(head);
        body.write(jpeg);
        body.write("\r\n--otherUserPart--\r\n".getBytes(StandardCharsets.UTF_8));
        return send("/photo/upload", "multipart/form-data; boundary=otherUserPart", body.toByteArray());
    }

    private String send(String path, String contentType, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Cookie", "sid=" + token);
        connection.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        // getInputStream throws on an HTTP error status, which fails the test before the success
        // check.
        try (InputStream in = connection.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(answer, answer.contains("\"status\":\"success\""));
            return answer;
        }
    }
}
