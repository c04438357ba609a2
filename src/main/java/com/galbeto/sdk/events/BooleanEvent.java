/*
 * Immutable holder for one boolean, fixed at construction and read by getFlag.
 */
package com.galbeto.sdk.events;

public class BooleanEvent {

    private final boolean flag;

    public BooleanEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
