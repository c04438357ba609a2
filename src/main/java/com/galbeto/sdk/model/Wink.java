/*
 * Gives wink notifications value equality on time and sender id, treating two null sender ids as
 * equal.
 */
package com.galbeto.sdk.model;

/**
 * A wink another user sent to the current user. Two winks are the same when they come from the
 * same sender at the same time.
 */
public class Wink extends BaseNotification {

    @Override
    public boolean equals(Object o) {
        return o instanceof Wink && getTime() == ((Wink) o).getTime()
                && (getSenderId() == null ? ((Wink) o).getSenderId() == null
                : getSenderId().equals(((Wink) o).getSenderId()));
    }

    @Override
    public int hashCode() {
        // Only the sender id feeds the hash, which keeps it consistent with equals; winks from one
        // sender at different times just share a bucket.
        return getSenderId() != null ? getSenderId().hashCode() : 0;
    }

}
