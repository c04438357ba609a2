/*
 * Keeps one boolean given at construction and returns it from getFlag.
 */
package com.galbeto.sdk.events;

public class BooleanHolder {
    private boolean flag;

    public BooleanHolder(boolean flag) {

        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
