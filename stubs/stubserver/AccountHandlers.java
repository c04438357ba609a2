/*
 * register must be called on a server before its paths answer: it stores the three pages as HTML
 * media, maps each path to a handler, and adds a profile decorator that adds safeModeSettings only
 * when the requesting user owns the profile, with OFF when no mode was set. Each handler first
 * requires a logged-in user and keeps its data in the AccountState that req.state.area gives for
 * that class, built with AccountState::new. Deactivation removes every session whose value is the
 * user's id.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Account-settings actions of the stand-in server: contact-us categories and messages, the
 * notification subscriptions, account deactivation, the photo safe mode (shown in the user's own
 * profile as safeModeSettings), and the terms, privacy and safe-dating pages (served as media,
 * at /media/terms, /media/privacy and /media/safe-dating).
 */
public class AccountHandlers {

    static final String[] FLAGS = {"siteActivity", "matches", "siteOffers", "partnerSitesOffers", "serviceAlerts"};

    /** What this area keeps: subscriptions, safe modes, deactivated users, contact-us messages. */
    public static class AccountState {
        public final Map<String, JsonObject> subscriptions = new ConcurrentHashMap<>();
        /** User id to SafeMode name (OFF, BASIC, FULL). */
        public final Map<String, String> safeModes = new ConcurrentHashMap<>();
        public final Set<String> deactivated = ConcurrentHashMap.newKeySet();
        public final List<Map<String, String>> messages = new ArrayList<>();
    }

    static void register(StandInServer server) {
        putPage(server.state(), "terms", "Terms and conditions",
                "Be respectful. Only adults may use this service. Report anyone who is not.");
        putPage(server.state(), "privacy", "Privacy policy",
                "Your profile is shown to other members. Your email and password are never shown.");
        putPage(server.state(), "safe-dating", "Safe dating",
                "Meet in public places, tell a friend where you go, and never send money to a member.");
        server.handle("/contactUs/categories", AccountHandlers::categories);
        server.handle("/contactUs/send", AccountHandlers::send);
        server.handle("/notifications/subscriptions", AccountHandlers::subscriptions);
        server.handle("/account/deactivate", AccountHandlers::deactivate);
        server.handle("/settings/safeMode", AccountHandlers::safeMode);
        server.decorateProfile((req, user, profile) -> {
            State.User self = req.user();
            if (self != null && self.id.equals(user.id)) {
                Map<String, Object> settings = single("available", true);
                settings.put("safeMode", area(req).safeModes.getOrDefault(user.id, "OFF"));
                profile.put("safeModeSettings", settings);
            }
        });
    }

    static AccountState area(Request req) {
        return req.state.area(AccountState.class, AccountState::new);
    }

    private static void putPage(State state, String id, String title, String text) {
        String html = "<html><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        state.media.put(id, new State.Media(html.getBytes(StandardCharsets.UTF_8), "text/html"));
    }

    static Object categories(Request req) throws ApiError {
        req.requireUser();
        Map<String, Object> categories = new LinkedHashMap<>();
        categories.put("1", category("Technical issue", "Login", "Photos", "Messages"));
        categories.put("4", category("Compliment"));
        categories.put("2", category("Billing", "Payment", "Subscription"));
        categories.put("3", category("Other", "Feedback", "Report a member"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("categories", categories);
        data.put("selectedCategoryId", "1");
        return data;
    }

    private static Map<String, Object> category(String title, String... subjects) {
        Map<String, Object> subjectMap = new LinkedHashMap<>();
        for (int i = 0; i < subjects.length; i++) {
            subjectMap.put(String.valueOf(i + 1), single("title", subjects[i]));
        }
        Map<String, Object> category = single("title", title);
        category.put("subjects", subjectMap);
        return category;
    }

    static Object send(Request req) throws ApiError {
        State.User user = req.requireUser();
        String category = req.require("categoryId");
        String subject = req.require("subjectId");
        String text = req.param("text");
        if (text == null || text.trim().isEmpty()) {
            throw new ApiError("text", "Please enter your message");
        }
        Map<String, String> message = new LinkedHashMap<>();
        message.put("userId", user.id);
        message.put("categoryId", category);
        message.put("subjectId", subject);
        message.put("text", text);
        AccountState area = area(req);
        synchronized (area.messages) {
            area.messages.add(message);
        }
        return single("status", "SEND");
    }

    /** GET answers the user's subscriptions (all on at first); POST stores the given "data". */
    static Object subscriptions(Request req) throws ApiError {
        State.User user = req.requireUser();
        AccountState area = area(req);
        String data = req.param("data");
        if ("POST".equals(req.method) && data != null) {
            JsonObject posted;
            try {
                posted = JsonParser.parseString(data).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError("data", "Invalid subscriptions");
            }
            area.subscriptions.put(user.id, posted);
        }
        // With no entry stored yet, the defaults are stored and returned: all five flags are
        // enabled on both email and push.
        return area.subscriptions.computeIfAbsent(user.id, id -> defaults());
    }

    /** Ends every session of the user; the account stays, marked deactivated. */
    static Object deactivate(Request req) throws ApiError {
        State.User user = req.requireUser();
        area(req).deactivated.add(user.id);
        req.state.sessions.values().removeIf(user.id::equals);
        return null;
    }

    static Object safeMode(Request req) throws ApiError {
        State.User user = req.requireUser();
        String mode = req.require("mode");
        if (!mode.equals("OFF") && !mode.equals("BASIC") && !mode.equals("FULL")) {
            throw new ApiError("mode", "Unknown safe mode " + mode);
        }
        area(req).safeModes.put(user.id, mode);
        return single("safeMode", mode);
    }

    private static JsonObject defaults() {
        JsonObject channels = new JsonObject();
        for (String channel : new String[]{"email", "push"}) {
            JsonObject flags = new JsonObject();
            for (String flag : FLAGS) {
                JsonObject value = new JsonObject();
                value.addProperty("enabled", true);
                flags.add(flag, value);
            }
            channels.add(channel, flags);
        }
        JsonObject data = new JsonObject();
        data.add("subscriptions", channels);
        return data;
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }
}
