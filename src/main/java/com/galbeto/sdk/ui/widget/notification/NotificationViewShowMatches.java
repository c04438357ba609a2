/*
 * Push matches notification whose icon follows the gender the current user is looking for.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;

import tn.network.core.models.data.profile.Gender;

public class NotificationViewShowMatches extends BasePushNotificationView {

    public NotificationViewShowMatches(Context context) {
        super(context);
    }

    @Override
    protected int getIconResId() {
        // FEMALE picks the female icon, and any other gender picks the male one; the current user
        // must be loaded.
        if(app.getUserManager().getCurrentUser().getLookingFor().getGender().equals(Gender.FEMALE))
            return DrawableResources.ic_notification_matches_female_stub;
        else
            return DrawableResources.ic_notification_matches_male_stub;
    }

}
