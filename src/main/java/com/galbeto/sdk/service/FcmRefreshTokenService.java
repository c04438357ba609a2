/*
 * Called by Firebase when the instance ID token changes; reads the current token and hands it to
 * the push message manager to send to the server.
 */
package com.galbeto.sdk.service;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.util.Logger;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FcmRefreshTokenService extends FirebaseInstanceIdService {

	@Override
	public void onTokenRefresh() {
		Logger.log("FcmRefreshTokenService", "onTokenRefresh()");
		String token = FirebaseInstanceId.getInstance().getToken();
		((DatingApplication) getApplication()).getPushMessageManager().sendTokenToServer(token);
	}
}
