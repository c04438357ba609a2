/*
 * Completion callback for saving a list of notifications: when the saved list comes back non-empty
 * it asks the same notification manager to show it, while null or empty results show nothing. The
 * handler is passed to the MainThreadCallback base.
 */
package com.galbeto.sdk.service;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.manager.BasicNotificationManager;
import com.galbeto.sdk.manager.MainThreadCallback;

import java.util.List;

class NotificationListCallback<T> extends MainThreadCallback<List<T>> {

    private final BasicNotificationManager<T> notificationManager;

    public NotificationListCallback(BasicNotificationManager<T> manager, Handler handler) {
        super(handler);
        notificationManager = manager;
    }

    @Override
    public void deliver(@NonNull AsyncResult<List<T>> result) {
        List<T> resultList = result.data;
        if (resultList != null && !resultList.isEmpty()) {
            notificationManager.showNotifications(resultList);
        }
    }
}
