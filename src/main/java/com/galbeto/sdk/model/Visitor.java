/*
 * Gives visit notifications value equality on time and sender id, with a null sender id matching
 * only another null.
 */
package com.galbeto.sdk.model;

/**
 * A visit of another user to the current user's profile. Two visits are the same when they come
 * from the same sender at the same time.
 */
public class Visitor extends BaseNotification {

    @Override
    public boolean equals(Object o) {
        return o instanceof Visitor && getTime() == ((Visitor) o).getTime()
                && (getSenderId() == null ? ((Visitor) o).getSenderId() == null
                : getSenderId().equals(((Visitor) o).getSenderId()));
    }

    @Override
    public int hashCode() {
        // Hashes the sender id alone; visits that are equal always share it, since equal visits
        // have equal sender ids.
        return getSenderId() != null ? getSenderId().hashCode() : 0;
    }
}
