/*
 * Holds one application's server endpoints, created lazily by getInstance and cached per
 * application context. Every URL field is derived in setServerUrl from the single server URL, and
 * the constructor goes through that method too. The socket port is separate: it stays at its
 * default until setSocketPort is called.
 */
package com.galbeto.sdk.settings;

import android.content.Context;

import com.galbeto.sdk.StringResources;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the app finds its server: the server URL (the string resource server_url_live by default;
 * setServerUrl points the app elsewhere at run time, e.g. at the stand-in server), the RPC socket
 * port, and the web pages served beside it.
 */
public class ServerSettings {
    private static final int DEFAULT_SOCKET_PORT = 443;
    /** One per application object: a late call of an earlier application (a test's) leaves this one's. */
    private static final Map<Context, ServerSettings> instances = new HashMap<>();
    private final Context context;

    public String serverUrl;
    /** The web site's address, where the terms, privacy and safe dating pages live. */
    public String baseUrl;
    public String termsUrl;
    public String privacyUrl;
    public String safeDatingUrl;
    /** Where Instagram's sign-in and media calls go (the stand-in server answers them under /instagram). */
    public String instagramUrl;
    /** A mail link with one slot for the address. */
    public String contactUrlFormat = "mailto:%s";
    /**
     * setServerUrl leaves this alone, so pointing the app at another server keeps this port unless
     * setSocketPort is also called.
     */
    public int socketPort = DEFAULT_SOCKET_PORT;

    protected ServerSettings(Context context) {
        this.context = context;
        // All URL fields are filled here, before getInstance hands the object out.
        setServerUrl(context.getString(StringResources.server_url_live));
    }

    public static synchronized ServerSettings getInstance(Context context) {
        // Keying on the application context gives an activity and its application the same
        // instance.
        ServerSettings instance = instances.get(context.getApplicationContext());
        if (instance == null) {
            instance = new ServerSettings(context.getApplicationContext());
            instances.put(context.getApplicationContext(), instance);
        }
        return instance;
    }

    /** Points the app at another server; the web page URLs follow it. */
    public void setServerUrl(String url) {
        serverUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
        baseUrl = serverUrl;
        termsUrl = baseUrl + "/media/terms";
        privacyUrl = baseUrl + "/media/privacy";
        safeDatingUrl = baseUrl + "/media/safe-dating";
        instagramUrl = serverUrl + "/instagram";
    }

    public void setSocketPort(int socketPort) {
        this.socketPort = socketPort;
    }

    /** Result lists load their next page when scrolled to the end. */
    public boolean isPaginationEnabled() {
        return true;
    }
}
