/*
 * Holds a NotificationData reference given at construction; there is no setter, so
 * getNotificationData returns the same object, or null if null was passed.
 */
package com.galbeto.sdk.events;

import com.galbeto.sdk.model.NotificationData;

public class NotificationDataHolder {
    private NotificationData notificationData;

    public NotificationDataHolder(NotificationData notificationData) {

        this.notificationData = notificationData;
    }

    public NotificationData getNotificationData() {
        return notificationData;
    }
}
