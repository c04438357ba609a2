/*
 * Read-only login response filled reflectively; the token is null and both flags read false when
 * absent.
 */
package tn.network.core.models.data;

public class AuthData {
    private boolean funnelCompleted;
    private String accessToken;
    /** The account had been deactivated: this login brought it back. */
    private boolean reactivated;

    public boolean isFunnelCompleted() {
        return funnelCompleted;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean isReactivated() {
        return reactivated;
    }
}
