/*
 * Stores a SwipeDirection given at construction; no getter exposes it.
 */
package com.galbeto.sdk.events;

public class SwipeEvent {

    private SwipeDirection direction;

    public SwipeEvent(SwipeDirection direction) {

        this.direction = direction;
    }
}
