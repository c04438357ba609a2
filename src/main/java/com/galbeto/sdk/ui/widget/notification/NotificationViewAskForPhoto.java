/*
 * In-app notification with the ask-photo icon; the factory uses it for both ask-for-photo types.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

public class NotificationViewAskForPhoto extends BaseAppNotificationView {

    public NotificationViewAskForPhoto(Context context) {
        super(context);
    }

    @Override
    protected int getIconResId() {
        return DrawableResources.ic_notification_ask_photo_stub;
    }

}
