// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served here). Nothing pushes
// messages on this machine: a message reaches the app when onMessageReceived is called with one.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
