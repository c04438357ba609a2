/*
 * Forwards taps on the toolbar menu button to the activity's menu manager, ignoring them while the
 * user is logged out.
 */
package com.galbeto.sdk.ui.activity;

import android.view.View;

class MenuButtonClickListener implements View.OnClickListener {
    final MainActivity activity;

    MenuButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.app.getAuthManager().isLoggedIn()) {
            activity.menuManager.onMenuButtonClicked();
        }
    }
}
