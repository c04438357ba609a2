/*
 * SlidePanel derives the axis and sign of its offset from these values.
 */
package com.galbeto.sdk.ui.widget.util;

/**
 * The screen edge a SlidePanel slides in from.
 */
public enum SlideSide {
    LEFT,
    RIGHT,
    TOP,
    BOTTOM
}
