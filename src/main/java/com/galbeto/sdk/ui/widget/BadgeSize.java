/*
 * Badge sizes, each tied to an integer code that fromValue maps back.
 */
package com.galbeto.sdk.ui.widget;

public enum BadgeSize {
    SMALL(1),
    NORMAL(2);

    private final int value;

    BadgeSize(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * fromValue(2) gives NORMAL; any code without a constant, such as 0, throws.
     */
    public static BadgeSize fromValue(int value) {
        for (BadgeSize size : values()) {
            if (size.getValue() == value) {
                return size;
            }
        }

        throw new IllegalArgumentException("Can't find badge size by id");
    }
}
