/*
 * Runnable that asks the activity's menu manager to refresh the menu when run.
 */
package com.galbeto.sdk.ui.activity;

class ReloadTask implements Runnable {
    final MainActivity mainActivity;

    ReloadTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        this.mainActivity.menuManager.onMenuRefresh();
    }
}
