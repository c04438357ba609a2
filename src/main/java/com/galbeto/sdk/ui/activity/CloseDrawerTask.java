package com.galbeto.sdk.ui.activity;

class CloseDrawerTask implements Runnable {
    final MainActivity mainActivity;

    CloseDrawerTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        // Gravity value 5 is RIGHT, so this closes the right-side drawer.
        this.mainActivity.drawerLayout.closeDrawer(5);
    }
}
