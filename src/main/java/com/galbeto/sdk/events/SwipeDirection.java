/*
 * Two swipe directions: RIGHT and LEFT.
 */
package com.galbeto.sdk.events;

public enum SwipeDirection {
    RIGHT,
    LEFT
}
