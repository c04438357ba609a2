/*
 * Handles install attribution and first-launch analytics. On launch, handleLaunchIntent starts the
 * install-tracking steps while the install is untracked, logs first-open events once, and sends an
 * inbound Facebook app link to handleFacebookUri. Referrers are stored in preferences, and
 * trackReferrer asks the auth manager to report the install only when an advertising id is known
 * and the install is still untracked. appendLog builds a diagnostic text log, and the remote
 * config fetch outcome is reported once.
 */
package com.galbeto.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.events.RemoteConfigFetchedEvent;
import com.galbeto.sdk.model.GATracking.Action;
import com.galbeto.sdk.model.GATracking.Category;
import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.GATracking.Label;
import com.galbeto.sdk.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLEncoder;

public class TrackingManager {

	boolean				adTracked	= false;
	/**
	 * The advertising id, set by LoadAdvertisingIdTask (null until known); onReferrerReceived
	 * reports the install only once it is known.
	 */
	String				advertisingId;
	/**
	 * Diagnostic text: each entry is followed by the installTracked flag and the milliseconds
	 * since construction.
	 */
	protected StringBuilder		log			= new StringBuilder();
	/**
	 * The settings manager, which is the same object the other code here reaches through
	 * app.getSettingsManager().
	 */
	protected Preferences	preferences;

	private long						startTime;

	protected DatingApplication	app;

	public TrackingManager(Context context) {
		this.startTime = System.currentTimeMillis();
		this.app = (DatingApplication) context.getApplicationContext();
		// Needed for onEvent(RemoteConfigFetchedEvent) to be called.
		this.app.getEventBus().register(this);
		preferences = app.getSettingsManager();
	}

	public void requestAdId() {
		Logger.log("TrackingManager", "requestAdId");
		new LoadAdvertisingIdTask(this).execute();
	}

	public String getAdvertisingId() {
		return advertisingId;
	}

	protected void onAdIdReceived() {
		Logger.log("TrackingManager", "onAdIdReceived()");
		if (app.getFacebookManager().isFacebookEnabled()) {
			com.facebook.appevents.AppEventsLogger.newLogger((Context) app).logEvent("fb_mobile_activate_app");
		}
		app.getAuthManager().reportAdId();
	}

	private void trackReferrer() {
		// Reports only when a referrer is stored and the install is not yet tracked.
		if (!preferences.isInstallTracked() && preferences.getReferrer() != null) {
			app.getAuthManager().trackInstall((Runnable) null);
		}
	}

	private void trackAdWords() {
		Logger.log("TrackingManager", "trackAdWords()");
		String conversionId = app.getString(StringResources.adwordrs_conversion_id);
		// With no conversion id configured, only a warning is logged.
		if (!TextUtils.isEmpty(conversionId)) {
			com.google.ads.conversiontracking.AdWordsConversionReporter.reportWithConversionId(app, conversionId, app.getString(StringResources.adwordrs_label), "install", null);
		} else {
			Logger.warn("TrackingManager", "trackAdWords() no conversationId");
		}
	}

	public void onReferrerReceived(String refs) {
		Logger.log("TrackingManager", "incoming referrer " + refs);
		// Once the install is tracked, incoming referrers are ignored.
		if (!preferences.isInstallTracked()) {
			String storedReferrer = app.getSettingsManager().getReferrer();
			// A stored referrer containing "fb=1" is never overwritten, so a Facebook referrer
			// takes precedence over later ones.
			if (TextUtils.isEmpty(storedReferrer) || !storedReferrer.contains("fb=1")) {
				preferences.setReferrer(refs);
				if (!TextUtils.isEmpty(advertisingId)) {
					trackReferrer();
				}
			}
		}
	}

	/**
	 * The install-tracking steps run only while the install is untracked and adTracked is false.
	 */
	public void handleLaunchIntent(Activity activity) {		if (!preferences.isInstallTracked() && !adTracked) {
			trackAdWords();
			requestAdId();
			trackInstallReferrer();
			if (app.getFacebookManager().isFacebookEnabled()) {
				trackFacebookInstall();
			}
		}				if (!preferences.isInstallOpenTracked()) {
			// Runs once: the installOpenTracked flag set inside this block keeps it from
			// repeating.
			app.getAnalyticsManager().trackEvent(Category.INSTALL, Action.OPEN, "");
			app.getAnalyticsManager().trackEvent(CustomEvent.INSTALL_APP);
			app.getSettingsManager().setInstallOpenTime(System.currentTimeMillis());
			app.getSettingsManager().setInstallOpenTracked(true);
			app.getAnalyticsManager().trackDeviceInfo(app.getResources().getString(StringResources.device_screen_size));
			app.getAnalyticsManager().trackDeviceInfo(app.getResources().getString(StringResources.device_screen_density));
		}				Uri targetUrl = bolts.AppLinks.getTargetUrlFromInboundIntent(activity, activity.getIntent());
		// A Facebook app link target URL takes precedence over the intent's own data.
		if (targetUrl != null) {
			handleFacebookUri(targetUrl);
		} else {
			Intent intent = activity.getIntent();
			if (intent != null && intent.getData() != null) {
				Uri uri = intent.getData();
				// Such a URI is only logged, not reported.
				if (uri.toString().contains("fb=1")) {
					appendLog("FB referrer came, but was not proceed. uri=" + uri);
				}
			}
		}
	}

	private void trackFacebookInstall() {
		com.facebook.applinks.AppLinkData.fetchDeferredAppLinkData(app, new AppLinkListener(this));
	}

	protected void appendLog(String string) {
		log.append(string);		log.append("\n").append("installTracked=" + app.getSettingsManager().isInstallTracked()).append(" time=" + (System.currentTimeMillis() - startTime));
		log.append('\n');
	}

	void handleFacebookUri(Uri targetUrl) {
		String query = targetUrl.getEncodedQuery();
		appendLog("onFacebookUriReceived uri=" + targetUrl.toString());
		// If the stored referrer is not a Facebook one (no "fb=1"), the tracked flag is cleared so
		// the Facebook query can be stored and reported as the referrer; a null referrer leaves
		// the flag set.
		if (preferences.isInstallTracked()) {
			String referrer = preferences.getReferrer();
			appendLog("Referrer was already tracked, referrer=" + referrer);
			onInstallTracked();
			if (referrer != null && !referrer.contains("fb=1")) {
				preferences.setInstallTracked(false);
			}
		}
		// An empty query records nothing.
		if (!TextUtils.isEmpty(query)) {
			onReferrerReceived(query);
		}
	}

	/**
	 * Empty hook that handleFacebookUri calls when the install was already tracked.
	 */
	protected void onInstallTracked() {

	}

	/**
	 * Reads the bundled referrer and broadcasts it as an install referrer.
	 */
	private void trackInstallReferrer() {
		// Once the install is tracked, the task is not started.
		if (!preferences.isInstallTracked()) {
			new TrackingReportTask(this).execute();
		}
	}

	/**
	 * Sends an INSTALL_REFERRER intent to this package with the URL-encoded referrer string included.
	 */
	final void sendInstallReferrer(String referrer) {
		if (!TextUtils.isEmpty(referrer)) {
			// The single-argument encode uses the platform default charset, for example "a=1&b=2"
			// becomes "a%3D1%26b%3D2".
			String escapedReferrer = URLEncoder.encode(referrer);
			Intent broadcastIntent = new Intent("com.android.vending.INSTALL_REFERRER");
			// Restricting the broadcast to this package means only this app's own receivers get
			// it.
			broadcastIntent.setPackage(app.getPackageName());
			broadcastIntent.putExtra("referrer", escapedReferrer);
			app.sendBroadcast(broadcastIntent);
		}
	}

	/**
	 * Reads the referrer from a text file named "referrer" in the root of the assets directory.
	 * 
	 * @return the first line of the file, or the empty string if it could not be opened or read
	 */
	final String readReferrerAsset() {
		String referrer = "";
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(app.getAssets().open("referrer")));
			// readLine returns null for an empty file, so callers can get null as well as "".
			referrer = reader.readLine();
		} catch (IOException e) {
			Logger.logException(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					Logger.logException(e);
				}
			}
		}
		return referrer;
	}

	public void onEvent(RemoteConfigFetchedEvent fetchEvent) {
		// The flag is set before the outcome is read, so only the first event is reported.
		if (!app.getSettingsManager().isRemoteConfigFetchTracked()) {
			app.getSettingsManager().setRemoteConfigFetchTracked();
			if (app.getRemoteConfig().isFetched()) {
				app.getAnalyticsManager().trackEvent(Category.REMOTE_CONFIG, Action.FETCH, Label.SUCCESS);
			} else {
				app.getAnalyticsManager().trackEvent(Category.REMOTE_CONFIG, Action.FETCH, Label.FAIL);
			}
		}
	}

}
