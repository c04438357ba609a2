package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registration, login, the registration funnel, password reminder and change, version check and
 * the location example of the registration form.
 */
class AuthHandlers {
    /** The server's property dictionaries: a property's id is its index here. */
    static final Map<String, String[]> LABELS = new LinkedHashMap<>();

    static {
        LABELS.put("naughtyMode", new String[]{"Not naughty", "Flirty", "Naughty"});
        LABELS.put("religion", new String[]{"No religion", "Christian", "Muslim", "Jewish", "Buddhist", "Hindu", "Other"});
        LABELS.put("race", new String[]{"Any", "Asian", "Black", "Hispanic", "White", "Mixed", "Other"});
        LABELS.put("photoLevel", new String[]{"Any", "With photos", "Approved photos"});
    }

    static void register(StandInServer server) {
        server.handle("/login", AuthHandlers::login);
        server.handle("/registration", AuthHandlers::registration);
        server.handle("/funnel", AuthHandlers::funnel);
        server.handle("/password/remind", AuthHandlers::remindPassword);
        server.handle("/password/change", AuthHandlers::changePassword);
        server.handle("/version/check", AuthHandlers::versionCheck);
        server.handle("/geo/exampleLocation", AuthHandlers::exampleLocation);
    }

    static Object login(Request req) throws ApiError {
        String login = req.param("login");
        String password = req.param("password");
        State.User user = login != null ? req.state.findByLogin(login) : null;
        if (user == null || !user.password.equals(password)) {
            throw new ApiError("password", "Wrong login or password", 401);
        }
        return auth(req, user);
    }

    static Object registration(Request req) throws ApiError {
        String email = req.param("email");
        String password = req.param("password");
        String gender = req.param("gender");
        long birthday = req.param("birthday") != null ? Long.parseLong(req.require("birthday")) : 0;
        ApiError error = null;
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            error = new ApiError("email", "Please enter a valid email address");
        } else if (req.state.findByLogin(email) != null) {
            error = new ApiError("email", "This email is already registered.");
        }
        if (password == null || password.length() < 6) {
            error = add(error, "password", "Password must be at least 6 characters");
        }
        if (gender == null) {
            error = add(error, "gender", "Empty gender data");
        }
        if (birthday == 0) {
            error = add(error, "birthday", "Empty birthday data");
        } else {
            Calendar adult = Calendar.getInstance();
            adult.add(Calendar.YEAR, -18);
            if (birthday > adult.getTimeInMillis()) {
                error = add(error, "birthday", "You must be at least 18 years old");
            }
        }
        if (error != null) {
            throw error;
        }
        String target = req.param("targetGender") != null ? req.param("targetGender")
                : gender.equals("male") ? "female" : "male";
        String screenName = req.param("screenName") != null ? req.param("screenName") : email.substring(0, email.indexOf('@'));
        State.User user = req.state.addUser(email, password, screenName, gender, target, birthday, req.param("location"));
        return auth(req, user);
    }

    private static ApiError add(ApiError error, String field, String message) {
        return error == null ? new ApiError(field, message) : error.and(field, message);
    }

    private static Object auth(Request req, State.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessToken", req.state.openSession(user));
        data.put("funnelCompleted", user.funnelCompleted);
        data.put("reactivated", AccountHandlers.area(req).deactivated.remove(user.id));
        return data;
    }

    /** Without "data": the user's funnel; with it: saves the user's choices and answers the result. */
    static Object funnel(Request req) throws ApiError {
        State.User user = req.requireUser();
        String data = req.param("data");
        if (data != null) {
            JsonObject funnel = JsonParser.parseString(data).getAsJsonObject();
            JsonObject attributes = funnel.has("userAttributes") ? funnel.getAsJsonObject("userAttributes") : null;
            if (attributes != null && attributes.has("screenname")) {
                String name = attributes.get("screenname").getAsString().trim();
                if (name.length() < 3 || name.length() > 20) {
                    throw new ApiError("screenname", "Screen name must be 3 to 20 characters long");
                }
                State.User owner = req.state.findByLogin(name);
                if (owner != null && owner != user) {
                    throw new ApiError("screenname", "This screen name is already taken");
                }
                user.screenName = name;
            }
            JsonObject params = funnel.has("defaultSearchParams") ? funnel.getAsJsonObject("defaultSearchParams") : null;
            if (params != null) {
                if (params.has("gender")) {
                    user.targetGender = params.get("gender").getAsString().toLowerCase();
                }
                if (params.has("ageFrom") && params.get("ageFrom").getAsInt() > 0) {
                    user.ageFrom = params.get("ageFrom").getAsInt();
                }
                if (params.has("ageTo") && params.get("ageTo").getAsInt() > 0) {
                    user.ageTo = params.get("ageTo").getAsInt();
                }
                for (String property : LABELS.keySet()) {
                    if (params.has(property)) {
                        user.properties.put(property, ids(params.get(property), LABELS.get(property).length));
                    }
                }
            }
            user.funnelCompleted = true;
        }
        return funnelData(user);
    }

    private static List<Integer> ids(JsonElement value, int size) throws ApiError {
        List<Integer> ids = new ArrayList<>();
        JsonArray array = new JsonArray();
        if (value.isJsonArray()) {
            array = value.getAsJsonArray();
        } else if (value.isJsonObject()) {
            array.add(value);
        }
        for (JsonElement element : array) {
            int id = Integer.parseInt(element.getAsJsonObject().get("id").getAsString());
            if (id < 0 || id >= size) {
                throw new ApiError("defaultSearchParams", "Unknown property " + id);
            }
            ids.add(id);
        }
        return ids;
    }

    static Map<String, Object> funnelData(State.User user) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("gender", user.targetGender);
        params.put("ageFrom", user.ageFrom);
        params.put("ageTo", user.ageTo);
        params.put("naughtyMode", properties(user, "naughtyMode", 0));
        params.put("religion", properties(user, "religion", 0));
        params.put("race", properties(user, "race", 0).get(0));
        params.put("photoLevel", properties(user, "photoLevel", 1).get(0));
        Map<String, Object> attributes = new LinkedHashMap<>();
        attributes.put("screenname", user.screenName);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("defaultSearchParams", params);
        data.put("labels", LABELS);
        data.put("userAttributes", attributes);
        return data;
    }

    /** The user's chosen ids of a property (or the default one), as [{"id":"2"}, ...]. */
    private static List<Map<String, String>> properties(State.User user, String property, int defaultId) {
        List<Integer> chosen = user.properties.get(property);
        List<Map<String, String>> list = new ArrayList<>();
        for (int id : chosen != null && !chosen.isEmpty() ? chosen : List.of(defaultId)) {
            list.add(Map.of("id", String.valueOf(id)));
        }
        return list;
    }

    static Object remindPassword(Request req) throws ApiError {
        String email = req.require("email");
        State.User user = req.state.findByLogin(email);
        if (user == null) {
            throw new ApiError("email", "No account with this email");
        }
        return Map.of("message", "A password reminder was sent to " + user.email);
    }

    static Object changePassword(Request req) throws ApiError {
        State.User user = req.requireUser();
        if (!user.password.equals(req.param("oldPassword"))) {
            throw new ApiError("oldPassword", "The current password is wrong");
        }
        String password = req.param("password");
        if (password == null || password.length() < 6) {
            throw new ApiError("password", "Password must be at least 6 characters");
        }
        user.password = password;
        return null;
    }

    static Object versionCheck(Request req) {
        String min = req.state.minAppVersion;
        String version = req.param("appVersion");
        boolean supported = min == null || version != null && compareVersions(version, min) >= 0;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("supported", supported);
        return data;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** The location of the most recently registered user who gave one. */
    static Object exampleLocation(Request req) {
        State.User latest = null;
        for (State.User user : req.state.users.values()) {
            if (user.city != null && (latest == null || user.registered > latest.registered)) {
                latest = user;
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("exampleLocation", latest == null ? null
                : latest.country != null ? latest.city + ", " + latest.country : latest.city);
        return data;
    }
}
