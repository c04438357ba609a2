/*
 * Receives the outcome of the Instagram login dialog: a token or an error message.
 */
package com.galbeto.sdk.ui.dialog;

public interface InstagramAuthCallback {
	void onTokenReceived(String token);
	void onAuthError(String errorMessage);
}
