/*
 * Single method; ProfileRecyclerAdapter implements it as the identity mapping.
 */
package com.galbeto.sdk.ui.adapter.rv;

/** Maps an adapter position to the index of the profile shown there. */
public interface ProfilePositionProvider {
    int getProfilePosition(int position);
}
