/*
 * Push mail notification that reuses the chat icon drawable for its icon.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

public class NotificationViewShowMail extends BasePushNotificationView {

    public NotificationViewShowMail(Context context) {
        super(context);
    }

    @Override
    protected int getIconResId() {
        return DrawableResources.ic_notification_chat_stub;
    }

}
