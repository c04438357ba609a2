/*
 * Wraps a single String given to the constructor and read via getValue.
 */
package com.galbeto.sdk.events;

public class StringMessage {
    private String value;

    public StringMessage(String value) {

        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
