/*
 * Holds one String set at construction and returned by getValue.
 */
package com.galbeto.sdk.events;

public class StringEvent {

    private String value;

    public StringEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
