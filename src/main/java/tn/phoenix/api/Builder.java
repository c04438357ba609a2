/*
 * Collects client settings through setters that return this builder for chaining, then create()
 * passes the builder to PhoenixAPI, which reads these package-private fields. Unset fields keep
 * Java defaults (false, 0, null), except socketPort, which starts at 443, and threadPoolSize,
 * which starts at 5.
 */
package tn.phoenix.api;

import android.content.Context;

public class Builder {
    public Builder(Context context) {
        this.context = context;
    }

    Context context;
    boolean debug;
    String userAgent;
    /**
     * Seconds, as named by the setter; stays 0 until setTimeout is called.
     */
    int timeout;
    String serverUrl;
    int socketPort = 443;
    int threadPoolSize = 5;
    boolean isTrunk;
    private boolean isCrashlyticsEnabled;

    public PhoenixAPI create() {
        return new PhoenixAPI(this);
    }

    public Builder setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Builder setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public Builder setTimeout(int seconds) {
        this.timeout = seconds;
        return this;
    }

    public Builder setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public Builder setSocketPort(int socketPort) {
        this.socketPort = socketPort;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a setter chain and must be
     * its own statement.
     */
    public void setThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }

    public Builder setIsTrunk(boolean isTrunk) {
        this.isTrunk = isTrunk;
        return this;
    }

    public Builder setIsCrashlyticsEnabled(boolean isCrashlyticsEnabled) {
        this.isCrashlyticsEnabled = isCrashlyticsEnabled;
        return this;
    }
}
