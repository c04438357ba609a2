/*
 * Shows the sender's photo in place of the type icon and uses the sender's login as the title. The
 * title and body come from NotificationData, and subclasses supply only the icon.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;
import android.text.TextUtils;

import com.galbeto.sdk.model.NotificationData;

import tn.network.core.models.data.profile.Profile;

/**
 * Notification view for in-app events. Data and logic based on @NotificationView
 */
public abstract class BaseAppNotificationView extends NotificationView {

    public BaseAppNotificationView(Context context) {
        super(context);
    }

    @Override
    protected void bindProfile(Profile profile) {
        userPhoto.setProfile(profile);
        userPhoto.setVisibility(VISIBLE);
        iconView.setVisibility(GONE);
        titleView.setText(profile.getLogin());
    }

    @Override
    protected void bindData(NotificationData data) {
        // Views are only ever set to GONE here, never back to VISIBLE.
        if (TextUtils.isEmpty(data.getTitle())) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(data.getTitle());
        }
        if (TextUtils.isEmpty(data.getBody())) {
            bodyView.setVisibility(GONE);
        } else {
            bodyView.setText(data.getBody());
        }
        // The icon is set even when bindProfile has already hidden it; setImageResource does not
        // change its visibility.
        iconView.setImageResource(getIconResId());
    }

    protected abstract int getIconResId();
}
