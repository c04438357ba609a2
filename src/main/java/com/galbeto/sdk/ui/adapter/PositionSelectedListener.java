/*
 * Callback that receives the index of the list position the user selected.
 */
package com.galbeto.sdk.ui.adapter;

public interface PositionSelectedListener {
    void onPositionSelected(int position);
}
