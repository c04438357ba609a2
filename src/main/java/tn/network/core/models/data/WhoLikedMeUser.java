/*
 * Adds a time to MatchesUser. Equality and hashing still use only the id, so two entries with
 * different times count as equal.
 */
package tn.network.core.models.data;

import java.util.Date;

/**
 * A user who liked the current user (equal by id to the MatchesUser of the same user).
 */
public class WhoLikedMeUser extends MatchesUser {
    private Date time;

    public Date getTime() {
        return time;
    }
}
