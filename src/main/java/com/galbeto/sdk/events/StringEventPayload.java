/*
 * Holds one String, passed in as targetProfileId, and returns it unchanged from getValue.
 */
package com.galbeto.sdk.events;

public class StringEventPayload {

    private String value;

    public StringEventPayload(String targetProfileId) {
        this.value = targetProfileId;
    }

    public String getValue() {
        return value;
    }
}
