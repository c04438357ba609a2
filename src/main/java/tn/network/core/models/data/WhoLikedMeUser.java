package tn.network.core.models.data;

import java.util.Date;

/**
 * A user who liked the current user; equal to a MatchesUser with the same id.
 */
public class WhoLikedMeUser extends MatchesUser {
    private Date time;

    public Date getTime() {
        return time;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MatchesUser && getId() != null && getId().equals(((MatchesUser) o).getId());
    }

    @Override
    public int hashCode() {
        return getId() != null ? getId().hashCode() : 0;
    }
}
