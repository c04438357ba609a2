/*
 * Top or bottom placement, read from an index where 1 is BOTTOM and any other value, such as 5 or
 * -1, is TOP.
 */
package com.galbeto.sdk.ui.widget;

public enum VerticalPosition {
    TOP,
    BOTTOM;

    public static VerticalPosition fromIndex(int index) {
        switch (index) {
            case 0:
                return TOP;
            case 1:
                return BOTTOM;
            default:
                return TOP;
        }
    }
}
