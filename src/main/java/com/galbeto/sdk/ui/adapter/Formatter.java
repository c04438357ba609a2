/*
 * Contract for turning a value of type T into display text.
 */
package com.galbeto.sdk.ui.adapter;

public interface Formatter<T> {
    String format(T t);
}
