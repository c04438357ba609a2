/*
 * A single refresh hook; the type parameter T is in no signature.
 */
package com.galbeto.sdk.ui;

public interface Refreshable<T> {

    void refresh();
}
