/*
 * Appends the notifications carried by an async result to BasicNotificationManager's list, on the
 * manager's handler thread.
 */
package com.galbeto.sdk.manager;

import android.support.annotation.NonNull;

import com.galbeto.sdk.async.AsyncResult;

import java.util.Collection;

class NotificationAddCallback extends MainThreadCallback {
    final BasicNotificationManager notificationManager;

    protected NotificationAddCallback(BasicNotificationManager notificationManager) {
        super(notificationManager.handler);

        this.notificationManager = notificationManager;
    }

    @Override
    protected void deliver(@NonNull AsyncResult result) {
        // result.data must be a Collection; the raw cast throws ClassCastException for any other
        // type.
        notificationManager.notifications.addAll((Collection) result.data);
    }
}
