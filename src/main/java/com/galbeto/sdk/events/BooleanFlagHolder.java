/*
 * Immutable wrapper around a single boolean, set once and exposed through getFlag.
 */
package com.galbeto.sdk.events;

public class BooleanFlagHolder {
    private final boolean flag;

    public BooleanFlagHolder(boolean flag) {

        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
