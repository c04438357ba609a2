package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A refused request: answered as status "error" with meta.description {field: [message], ...}
 * (on the RPC socket: result data {field: message}).
 */
public class ApiError extends Exception {
    public final String field;
    public final int code;
    /** Every field's message, the first one included. */
    public final Map<String, String> messages = new LinkedHashMap<>();

    public ApiError(String field, String message) {
        this(field, message, 400);
    }

    public ApiError(String field, String message, int code) {
        super(message);
        this.field = field;
        this.code = code;
        messages.put(field, message);
    }

    /** Adds another field's message. */
    public ApiError and(String field, String message) {
        messages.put(field, message);
        return this;
    }
}
