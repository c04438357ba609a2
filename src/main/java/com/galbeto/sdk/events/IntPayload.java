/*
 * Stores one int at construction; the class exposes no way to read it.
 */
package com.galbeto.sdk.events;

public class IntPayload {
    private int value;

    public IntPayload(int value) {
        this.value = value;
    }
}
