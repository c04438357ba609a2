/*
 * Holds an int passed to the constructor and returns it from getCount.
 */
package com.galbeto.sdk.events;

public class IntEvent {

    private int count;

    public IntEvent(int i) {
        count = i;
    }

    public int getCount() {
        return count;
    }
}
