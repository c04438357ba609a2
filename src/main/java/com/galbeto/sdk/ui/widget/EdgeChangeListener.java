/*
 * Callback told which Edge value has become current.
 */
package com.galbeto.sdk.ui.widget;

public interface EdgeChangeListener {
    void onEdgeChanged(Edge edge);
}
