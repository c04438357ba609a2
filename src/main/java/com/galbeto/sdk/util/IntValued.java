/*
 * A type that exposes a single int through getValue.
 */
package com.galbeto.sdk.util;

public interface IntValued {
    int getValue();
}
