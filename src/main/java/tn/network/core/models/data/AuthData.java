package tn.network.core.models.data;

public class AuthData {
    private boolean funnelCompleted;
    private String accessToken;

    public boolean isFunnelCompleted() {
        return funnelCompleted;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
