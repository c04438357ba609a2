/*
 * Push notification layout in which the sender's photo replaces the icon, while title and body
 * text always come from NotificationData.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;
import android.text.TextUtils;

import com.galbeto.sdk.model.NotificationData;

import tn.network.core.models.data.profile.Profile;

public abstract class BasePushNotificationView extends NotificationView {

    public BasePushNotificationView(Context context) {
        super(context);
    }

    @Override
    protected void bindProfile(Profile profile) {
        userPhoto.setProfile(profile);
        userPhoto.setVisibility(VISIBLE);
        iconView.setVisibility(GONE);
    }

    @Override
    protected void bindData(NotificationData data) {
        if (TextUtils.isEmpty(data.getTitle())) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setText(data.getTitle());
        }
        // The body is trimmed before the check, so a body of spaces is hidden; getBody must not
        // return null here.
        if (TextUtils.isEmpty(data.getBody().trim())) {
            bodyView.setVisibility(GONE);
        } else {
            bodyView.setText(data.getBody());
        }
        iconView.setImageResource(getIconResId());
    }

    protected abstract int getIconResId();
}
