/*
 * Carries one NotificationData object, set by the constructor and returned unchanged by the
 * getter; the field can still be null if null is passed.
 */
package com.galbeto.sdk.events;

import com.galbeto.sdk.model.NotificationData;

public class NotificationDataEvent {
    private NotificationData notificationData;

    public NotificationDataEvent(NotificationData notificationData) {
        this.notificationData = notificationData;
    }

    public NotificationData getNotificationData() {
        return notificationData;
    }
}
