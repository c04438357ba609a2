/*
 * Wraps a callback so it receives the given list minus every element the async result reports,
 * e.g. given [a, b, c] and data [a, c], the wrapped callback gets [b].
 */
package com.galbeto.sdk.manager;

import android.support.annotation.NonNull;

import com.galbeto.sdk.async.AsyncCallback;
import com.galbeto.sdk.async.AsyncResult;
import com.galbeto.sdk.util.BaseAsyncCallback;

import java.util.Collection;
import java.util.List;

public class NotificationRemoveCallback extends BaseAsyncCallback {
    final BasicNotificationManager notificationManager;
    private final List notifications;

    public NotificationRemoveCallback(BasicNotificationManager notificationManager,
            List deleted, AsyncCallback callback) {
        super(callback);

        this.notificationManager = notificationManager;
        // The caller's list is kept by reference, so removeAll in onResult changes that same list.
        notifications = deleted;
    }

    @Override
    public void onResult(@NonNull AsyncResult asyncResult) {

        // Null data removes nothing, and the full list is passed on.
        if (asyncResult.data != null) {
            notifications.removeAll((Collection) asyncResult.data);
        }
        callback.onResult(new AsyncResult<>(notifications));
    }
}
