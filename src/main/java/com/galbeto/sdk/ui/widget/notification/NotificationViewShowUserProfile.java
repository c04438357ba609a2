/*
 * Push notification for a profile visit that uses the visitor icon drawable.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

public class NotificationViewShowUserProfile extends BasePushNotificationView {

    public NotificationViewShowUserProfile(Context context) {
        super(context);
    }

    @Override
    protected int getIconResId() {
        return DrawableResources.ic_notification_visitor_stub;
    }

}
