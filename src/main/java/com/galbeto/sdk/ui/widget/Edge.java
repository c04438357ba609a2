/*
 * The four sides of a rectangle, passed to EdgeChangeListener callbacks.
 */
package com.galbeto.sdk.ui.widget;

public enum Edge {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
