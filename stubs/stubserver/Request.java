package stubserver;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as a handler sees it: its parameters (query, form or multipart fields), uploaded
 * files, the session user, and extra meta entries for the answer.
 */
public class Request {
    public final StandInServer server;
    public final State state;
    public final String method;
    public final String path;
    public final Map<String, String> params;
    /** Uploaded files by field name. */
    public final Map<String, State.Media> files;
    final Map<String, Object> meta = new LinkedHashMap<>();
    private final String token;

    Request(StandInServer server, String method, String path, Map<String, String> params,
            Map<String, State.Media> files, String token) {
        this.server = server;
        this.state = server.state();
        this.method = method;
        this.path = path;
        this.params = params;
        this.files = files != null ? files : new HashMap<>();
        this.token = token;
    }

    public String param(String name) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? null : value;
    }

    /** The parameter, or an error on that field when it is missing. */
    public String require(String name) throws ApiError {
        String value = param(name);
        if (value == null) {
            throw new ApiError(name, name + " is required");
        }
        return value;
    }

    public int intParam(String name, int defaultValue) {
        String value = param(name);
        return value != null ? Integer.parseInt(value) : defaultValue;
    }

    public boolean boolParam(String name) {
        return "true".equals(param(name)) || "1".equals(param(name));
    }

    public String token() {
        return token;
    }

    /** The logged-in user of this request, or null. */
    public State.User user() {
        State.User user = state.userByToken(token);
        if (user != null) {
            user.lastSeen = System.currentTimeMillis();
        }
        return user;
    }

    public State.User requireUser() throws ApiError {
        State.User user = user();
        if (user == null) {
            throw new ApiError("auth", "Please log in", 401);
        }
        return user;
    }

    /** Adds an entry to the answer's meta, e.g. meta("redirect", "start"). */
    public void meta(String key, Object value) {
        meta.put(key, value);
    }

    /** Absolute URL of a stored media item. */
    public String mediaUrl(String mediaId) {
        return server.getBaseUrl() + "/media/" + mediaId;
    }
}
