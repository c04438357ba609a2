/*
 * Adds one field, fromUserId, to everything ApiMessage already carries.
 */
package tn.network.core.models.data;

import tn.network.core.models.messages.ApiMessage;

public class ReadMessages extends ApiMessage {
    private String fromUserId;

    public String getFromUserId() {
        return fromUserId;
    }
}
