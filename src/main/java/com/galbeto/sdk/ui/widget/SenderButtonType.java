/*
 * Sender button kinds, each exposing a fixed integer code through IntValued: SMILE is 1 and SEND
 * is 2.
 */
package com.galbeto.sdk.ui.widget;

import com.galbeto.sdk.util.IntValued;

public enum SenderButtonType implements IntValued {
    SMILE(1),
    SEND(2);

    private final int value;

    SenderButtonType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
