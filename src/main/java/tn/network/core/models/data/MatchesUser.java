package tn.network.core.models.data;

import tn.network.core.models.data.profile.Profile;

public class MatchesUser {
    private String id;
    private Profile profile;
    private boolean unread;

    public String getId() {
        return id;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
