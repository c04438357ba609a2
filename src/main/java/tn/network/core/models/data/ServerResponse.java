/*
 * Holds a generic envelope: a status, a typed payload and meta. Meta carries an error code, a
 * redirect and per-field messages, and has helpers that pick one message to show.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's JSON envelope: {"status":"success|error","data":{...},"meta":{...}}.
 */
public class ServerResponse<T> {

    public enum Status {
        @SerializedName("success") SUCCESS,
        @SerializedName("error") ERROR
    }

    private Status status;
    private T data;
    private Meta meta;

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public Meta getMeta() {
        // Never returns null. A missing meta yields a fresh empty Meta with code 0 and a null
        // redirect and description, so callers can chain calls on it. Changes made to that fresh
        // object are not kept between calls.
        return meta != null ? meta : new Meta();
    }

    public static class Meta {
        private int code;
        private String redirect;
        /** Messages by field name, e.g. {"password": ["Wrong login or password"]}. */
        private HashMap<String, String[]> description;

        public int getCode() {
            return code;
        }

        public String getRedirect() {
            return redirect;
        }

        public HashMap<String, String[]> getDescription() {
            return description;
        }

        /** The first message of the first field, or null when there is none. */
        public String getFirstMessage() {
            // HashMap iteration order is unspecified, so with several fields the one chosen is not
            // predictable. Fields whose array is null or empty are skipped: for example, a: [] and
            // b: [x] give x.
            if (description != null) {
                for (Map.Entry<String, String[]> entry : description.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().length > 0) {
                        return entry.getValue()[0];
                    }
                }
            }
            return null;
        }

        public String getFirstMessageByKey(String key) {
            // Returns null when there is no description, when the key is absent, or when its array
            // is null or empty.
            String[] messages = description != null ? description.get(key) : null;
            return messages != null && messages.length > 0 ? messages[0] : null;
        }
    }
}
