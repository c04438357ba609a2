/*
 * Holds a later call of SearchFragment.showProfiles with the saved list; that call checks again
 * and may post itself once more.
 */
package com.galbeto.sdk.ui.fragment;

import java.util.List;

class SearchProfilesRunnable implements Runnable {
    final SearchFragment fragment;
    final List profiles;

    SearchProfilesRunnable(SearchFragment fragment, List profiles) {
        super();
        this.fragment = fragment;
        this.profiles = profiles;
    }

    @Override
    public void run() {
        fragment.showProfiles(profiles);
    }
}
