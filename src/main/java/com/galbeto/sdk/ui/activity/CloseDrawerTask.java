/*
 * Runnable that closes the activity's drawer at the right edge, so the close can be posted to run
 * later.
 */
package com.galbeto.sdk.ui.activity;

import android.view.Gravity;

class CloseDrawerTask implements Runnable {
    final MainActivity mainActivity;

    CloseDrawerTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        this.mainActivity.drawerLayout.closeDrawer(Gravity.RIGHT);
    }
}
