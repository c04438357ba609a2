/*
 * Callbacks from the settings list: an item selected by position, and a refresh request on each
 * resume.
 */
package com.galbeto.sdk.ui.fragment.account;

public interface SettingsListener {

    void onItemSelected(int position);
    void onRefreshRequested();
}
