/*
 * In-app visitor notification that shows the visitor icon drawable next to the sender.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

public class NotificationViewVisitor extends BaseAppNotificationView {

    public NotificationViewVisitor(Context context) {
        super(context);
    }

    @Override
    protected int getIconResId() {
        return DrawableResources.ic_notification_visitor_stub;
    }

}
