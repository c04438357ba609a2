/*
 * Handles a push-notification intent. It restores the current user from the intent when none is
 * set, then reads the action stored under the push type key. The serialized PushNotificationData
 * handles that action, and the push manager is told the notification was opened.
 */
package com.galbeto.sdk.ui.activity;

import android.content.Intent;
import android.util.Log;

import com.galbeto.sdk.gcm.PushNotificationData;
import com.galbeto.sdk.manager.PushMessageManager;

import tn.network.core.models.data.profile.Profile;

class PushActionRunnable implements Runnable {
    final MainActivity activity;
    final Intent intent;
    final PushMessageManager pushManager;

    PushActionRunnable(MainActivity activity, Intent intent, PushMessageManager pushManager) {
        this.activity = activity;
        this.intent = intent;
        this.pushManager = pushManager;
    }

    @Override
    public void run() {
        // The profile from the extra is used only when no current user exists, so an existing user
        // is never replaced.
        if (intent.getExtras().containsKey("current_user") && activity.app.getUserManager().getCurrentUser() == null) {
            Profile profile = intent.getExtras().getParcelable("current_user");
            activity.app.getUserManager().setCurrentUser(profile);
        }
        String action = intent.getExtras().getString(pushManager.getTypeKey());
        // Without an action under the type key, nothing further happens.
        if (action != null) {
            PushNotificationData pushNotificationData =
                    (PushNotificationData) intent.getSerializableExtra("data");
            // Without the serialized data extra the action is only logged, and onNotificationOpened is
            // not called.
            if (pushNotificationData == null) {
                Log.d(activity.logTag, "\nCouldn't find handler for action: " + action);
            } else {
                pushNotificationData.handle(activity.app, intent);
                pushManager.onNotificationOpened(intent);
            }
        }
    }
}
