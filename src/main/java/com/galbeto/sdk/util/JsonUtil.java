/*
 * Holds one Gson instance for the app; Gson is thread-safe, so callers can share it.
 */
package com.galbeto.sdk.util;

import com.google.gson.Gson;

public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
