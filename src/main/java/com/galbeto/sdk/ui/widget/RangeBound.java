/*
 * Names the lower or upper end of a range.
 */
package com.galbeto.sdk.ui.widget;

public enum RangeBound {
    MIN,
    MAX
}
