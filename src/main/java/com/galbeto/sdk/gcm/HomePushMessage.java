/*
 * Push message whose handling only logs and opens the home screen; the intent contents are not
 * read.
 */
package com.galbeto.sdk.gcm;

import android.content.Context;
import android.content.Intent;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.Logger;

public class HomePushMessage extends PushNotificationData {

    private final String screenName = "ShowHomePushMessage";

    public HomePushMessage(int actionType, int priority, String text) {
        super(actionType, priority, text);
    }

    @Override
    public void handle(Context context, Intent intent) {
        Logger.log(screenName, "=== Home notification ===");
        // The cast requires the application context to be a DatingApplication, otherwise a
        // ClassCastException is thrown.
        DatingApplication application = (DatingApplication) context.getApplicationContext();
        application.getFragmentMediator().showHome();
    }
}
