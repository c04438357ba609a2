/*
 * Builds Gson instances with the profile and date deserializers registered, and keeps one shared
 * default. The parameter lets a deserializer get a Gson without its own adapter, for example
 * createGson(Profile.class) registers only DateDeserializer, so parsing a Profile inside
 * ProfileDeserializer does not call back into itself. getDefault creates the shared instance once,
 * with both adapters, and PhoenixAPI parses every HTTP answer with it.
 */
package tn.phoenix.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.deserializers.DateDeserializer;
import tn.phoenix.api.deserializers.ProfileDeserializer;

/**
 * The Gson set-up for server answers: profiles through ProfileDeserializer, dates through
 * DateDeserializer.
 */
public class GsonConfig {
    /**
     * Created lazily by getDefault and guarded by the class lock.
     */
    private static Gson defaultGson;

    public static Gson createGson() {
        return createGson(null);
    }

    /** The same set-up without the adapter for the excluded class (used to avoid recursion). */
    public static Gson createGson(Class<?> excluded) {
        GsonBuilder builder = new GsonBuilder();
        // Any excluded class other than Profile or Date, including null, keeps both adapters.
        if (excluded != Profile.class) {
            builder.registerTypeAdapter(Profile.class, new ProfileDeserializer());
        }
        if (excluded != Date.class) {
            builder.registerTypeAdapter(Date.class, new DateDeserializer());
        }
        return builder.create();
    }

    /**
     * Synchronized so two pool threads asking at once still get the same instance.
     */
    public static synchronized Gson getDefault() {
        if (defaultGson == null) {
            defaultGson = createGson();
        }
        return defaultGson;
    }
}
