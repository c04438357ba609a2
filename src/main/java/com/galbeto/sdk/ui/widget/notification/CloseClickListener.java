/*
 * Holds the NotificationView it belongs to and ignores the clicked view, so one instance can serve
 * any close control.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.view.View;

/**
 * The close button of an in-app notification slides it out.
 */
class CloseClickListener implements View.OnClickListener {
    final NotificationView view;

    CloseClickListener(NotificationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.slideOut();
    }
}
