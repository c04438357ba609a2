/*
 * Holds one String set at construction; getValue returns it unchanged.
 */
package com.galbeto.sdk.events;

public class StringPayload {

    private String value;

    public StringPayload(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
