/*
 * Callback that SearchFragment.clearSearch invokes after hiding the keyboard.
 */
package com.galbeto.sdk.ui.fragment.account;

public interface SearchListener {
    public void onSearchCleared();
}
