/*
 * Holds one boolean set by the constructor; no setter exists, so getFlag returns it unchanged.
 */
package com.galbeto.sdk.events;

public class BooleanFlagEvent {
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }

    public BooleanFlagEvent(boolean enabled) {

        this.flag = enabled;
    }
}
