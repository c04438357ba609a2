/*
 * Maps a boxed number to the constant for its runtime class.
 */
package com.galbeto.sdk.ui.widget;

/** The number type of a range bar's values. */
enum ValueType {
    LONG, DOUBLE, INTEGER, FLOAT, SHORT, BYTE;

    /**
     * Each boxed class is final, so the order of checks does not matter. Any other Number, such as
     * BigDecimal, throws IllegalArgumentException, and null throws NullPointerException from
     * getClass.
     */
    static <E extends Number> ValueType fromNumber(E value) {
        if (value instanceof Long) {
            return LONG;
        }
        if (value instanceof Double) {
            return DOUBLE;
        }
        if (value instanceof Integer) {
            return INTEGER;
        }
        if (value instanceof Float) {
            return FLOAT;
        }
        if (value instanceof Short) {
            return SHORT;
        }
        if (value instanceof Byte) {
            return BYTE;
        }
        throw new IllegalArgumentException("Number class '" + value.getClass().getName() + "' is not supported");
    }
}
