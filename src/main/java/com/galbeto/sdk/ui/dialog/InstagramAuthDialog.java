/*
 * Shows a full-screen WebView that loads authUrl. An InstagramWebViewClient reads redirectPrefix,
 * callback and app from this dialog to report the result and post progress events. authUrl,
 * redirectPrefix and callback come only from the setters and are not saved. The setters must be
 * called before the dialog is shown, and the values are lost when the fragment is recreated.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;

public class InstagramAuthDialog extends DialogFragment {

	static final String TAG = InstagramAuthDialog.class.getName();

	private String authUrl;
	/**
	 * Package-visible so the web client can match redirects against it and report through
	 * callback.
	 */
	String redirectPrefix;

	InstagramAuthCallback callback;

	private WebView webView;
	DatingApplication app;


	public void setAuthUrl(String authUrl) {
		this.authUrl = authUrl;
	}


	public void setRedirectPrefix(String redirectPrefix) {
		this.redirectPrefix = redirectPrefix;
	}


	public void setCallback(InstagramAuthCallback callback) {
		this.callback = callback;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.dialog_instagram_auth, container, false);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Kept for the web client, which posts progress events on the application's event bus.
		app = (DatingApplication) getContext().getApplicationContext();
		loadAuthPage();
	}


	private void loadAuthPage() {
		webView = (WebView) getView().findViewById(ViewIds.web_view);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new InstagramWebViewClient(this));
		// JavaScript is turned on for the pages loaded in this WebView.
		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadUrl(authUrl);

		CookieSyncManager.createInstance(getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		// removeAllCookie clears every cookie the app's WebViews hold, not just this site's.
		cookieManager.removeAllCookie();
	}


	@Override
	public int getTheme() {
		return android.R.style.Theme_Black_NoTitleBar;
	}

}
