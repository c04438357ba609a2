/*
 * In-app chat notification that shows the chat icon drawable next to the sender details.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

public class NotificationViewChat extends BaseAppNotificationView {

    public NotificationViewChat(Context context) {
        super(context);
    }

    @Override
    protected int getIconResId() {
        return DrawableResources.ic_notification_chat_stub;
    }

}
