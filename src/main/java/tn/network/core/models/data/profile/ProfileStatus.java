/*
 * Holds two read-only online flags of a profile; unset flags read as false.
 */
package tn.network.core.models.data.profile;

public class ProfileStatus {
    private boolean online;
    private boolean recentlyOnline;

    public boolean isOnline() {
        return online;
    }

    public boolean isRecentlyOnline() {
        return recentlyOnline;
    }
}
