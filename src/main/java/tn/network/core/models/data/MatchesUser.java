/*
 * Holds one matches-list entry: an id, that user's profile and an unread mark. The profile and the
 * unread mark can change after loading.
 */
package tn.network.core.models.data;

import tn.network.core.models.data.profile.Profile;

/**
 * A user in the matches lists; equal to any MatchesUser (e.g. a WhoLikedMeUser) with the same id.
 */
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

    @Override
    public boolean equals(Object o) {
        // Identity is the id alone, and instanceof lets a subclass such as WhoLikedMeUser match a
        // plain MatchesUser with the same id. With a null id, equals returns false for every
        // argument, this object included.
        return o instanceof MatchesUser && id != null && id.equals(((MatchesUser) o).id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal ids give equal hashes, and a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }
}
