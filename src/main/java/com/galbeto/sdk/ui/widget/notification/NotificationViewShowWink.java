/*
 * Push wink notification that shows the wink icon drawable next to the sender.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

public class NotificationViewShowWink extends BasePushNotificationView {

    public NotificationViewShowWink(Context context) {
        super(context);
    }

    @Override
    protected int getIconResId() {
        return DrawableResources.ic_notification_wink_stub;
    }

}
