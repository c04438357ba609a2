/*
 * Immutable-by-interface holder for one String, read through getValue.
 */
package com.galbeto.sdk.events;

public class StringHolder {
    private String value;

    public StringHolder(String value) {

        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
