/*
 * Builds the notification object for a PushActionType, choosing icon resources and localized
 * message text from the stored context. MATCHES, VIEW and WINK produce messages that open a user
 * profile, MAIL produces one that opens a chat, and every other type produces a home-screen
 * message. The requested type is then always stored as the handler on the result, so callers can
 * read it back through getHandler.
 */
package com.galbeto.sdk.gcm;

import android.content.Context;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.StringResources;

import tn.network.core.models.data.profile.Gender;

public class PushNotificationDataFactory {
    protected Context context;

    public PushNotificationDataFactory(Context context) {
        this.context = context;
    }

    /**
     * A null pushActionType throws at the switch; userGender is only read for MATCHES and must be
     * non-null there.
     */
    public PushNotificationData create(PushActionType pushActionType, Gender userGender) {
        PushNotificationData data = null;
        switch (pushActionType) {
            case ACTION_TYPE_MATCHES:
                // The gender name is compared to "female" exactly; any other name, such as "male",
                // selects the male matches icon.
                if (userGender.getName().equals("female")) {
                    data = new UserProfilePushMessage(PushActionType.ACTION_TYPE_MATCHES,
                            DrawableResources.ic_notification_matches_female_stub,
                            DrawableResources.icon, context.getString(StringResources.phoenix_push_match));
                } else {
                    data = new UserProfilePushMessage(PushActionType.ACTION_TYPE_MATCHES,
                            DrawableResources.ic_notification_matches_male_stub,
                            DrawableResources.icon, context.getString(StringResources.phoenix_push_match));
                }
                break;
            case ACTION_TYPE_MAIL:
                data = new SoundPushMessage(DrawableResources.ic_notification_chat, DrawableResources.icon,
                        context.getString(StringResources.phoenix_push_mail_message));
                break;
            case ACTION_TYPE_VIEW:
                data = new UserProfilePushMessage(PushActionType.ACTION_TYPE_VIEW,
                        DrawableResources.ic_notification_visitor, DrawableResources.icon,
                        context.getString(StringResources.phoenix_push_view));
                break;
            case ACTION_TYPE_WINK:
                data = new UserProfilePushMessage(PushActionType.ACTION_TYPE_WINK,
                        DrawableResources.ic_notification_wink, DrawableResources.icon,
                        context.getString(StringResources.phoenix_push_wink));
                break;
            // Covers PAY, PLAY, ACTIVITY and UPLOAD: they reuse the chat icon and mail text but
            // only open the home screen when handled.
            default:
                data = new HomePushMessage(DrawableResources.ic_notification_chat, DrawableResources.icon,
                        context.getString(StringResources.phoenix_push_mail_message));
                break;
        }
        // Every switch branch assigns data, so it is non-null here and the handler is set for
        // every type.
        data.setHandler(pushActionType);
        return data;
    }
}
