/*
 * Firebase messaging entry point that forwards every received push message to the application's
 * push message manager.
 */
package com.galbeto.sdk.service;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FcmListenerService extends FirebaseMessagingService {

	@Override
	public void onMessageReceived(RemoteMessage message) {
		Logger.log("FcmListenerService", "onMessageReceived()");
		((DatingApplication) getApplication()).getPushMessageManager().onPushMessageReceived(message);
	}
}
