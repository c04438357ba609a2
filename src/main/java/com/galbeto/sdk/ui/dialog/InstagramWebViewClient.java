package com.galbeto.sdk.ui.dialog;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galbeto.sdk.events.ProgressEvent;

/**
 * Watches navigation for the redirect prefix and shows or hides progress around each page load.
 */
class InstagramWebViewClient extends WebViewClient {
	final InstagramAuthDialog dialog;


	InstagramWebViewClient(InstagramAuthDialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// intercept the redirect url and pass on the value after '='
		if (url.startsWith(this.dialog.redirectPrefix)) {
			// Takes the text after the first '=' and up to the next '='. An error parameter or a
			// URL with no '=' is reported as an auth error.
			String[] urlParts = url.split("=");
			String error = Uri.parse(url).getQueryParameter("error");
			// callback must be non-null here and in onReceivedError.
			if (error != null || urlParts.length < 2) {
				this.dialog.callback.onAuthError(error != null ? error : "No token in redirect");
			} else {
				this.dialog.callback.onTokenReceived(urlParts[1]);
			}
			this.dialog.dismiss();
			return true;
		}
		return false;
	}


	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		super.onReceivedError(view, request, error);
		// Any resource error, not only the main page, ends the auth and dismisses the dialog.
		this.dialog.callback.onAuthError(error.getDescription().toString());
		this.dialog.dismiss();
	}


	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The dialog TAG pairs each show event with the hide posted in onPageFinished.
		this.dialog.app.getEventBus().post(ProgressEvent.showDisabledProgress(InstagramAuthDialog.TAG));
	}


	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.dialog.app.getEventBus().post(ProgressEvent.hideProgress(InstagramAuthDialog.TAG));
	}
}
