/*
 * Keeps the menu in step with the back stack: each back stack change hands the activity's current
 * fragment to its menu manager.
 */
package com.galbeto.sdk.ui.activity;

import android.support.v4.app.FragmentManager;

class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    final MainActivity mainActivity;

    BackStackListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onBackStackChanged() {
        this.mainActivity.menuManager.onFragmentSelected(this.mainActivity.currentFragment);
    }
}
