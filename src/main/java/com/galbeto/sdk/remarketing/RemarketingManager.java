/*
 * Chooses and delivers remarketing banners per placement, keeping one in-memory list of banners
 * for each zone label. requestBanner first checks canShowBanner, then either picks a random cached
 * banner or asks the auth manager for the zone's list; the reply arrives in
 * onServerAction(RequestRmBannerAction), which caches it and shows one. A logout-zone banner is
 * stored for getLogoutBanner instead of being posted for display. The cache is emptied whenever a
 * CacheResetEvent arrives on the event bus.
 */
package com.galbeto.sdk.remarketing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.DialogFragment;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.events.RemarketingEvent;
import com.galbeto.sdk.ui.dialog.BannerDialog;
import com.galbeto.sdk.util.AppUtils;
import com.galbeto.sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import tn.network.core.models.data.RemarketingBanner;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.RemarketingBannerAction;
import tn.phoenix.api.actions.RequestRmBannerAction;

public class RemarketingManager {

	private static RemarketingManager instance;
	private final int maxBanners = 15;
	private final int minBanners = 10;
	/**
	 * 30 * 60 * 1000 = 1,800,000 ms, i.e. 30 minutes, compared against the settings manager's
	 * saved time in isCacheExpired.
	 */
	private final long cacheTimeoutMillis = 30 * 60 * 1000;
	private int lastIndex;
	private Map<String, List<RemarketingBanner>> bannerCache = new HashMap<String, List<RemarketingBanner>>();
	protected Random random = new Random();
	protected List<RemarketingPlacement> zones;
	protected RemarketingBanner logoutBanner;

	protected DatingApplication app;
	/**
	 * Created with no looper argument, so it posts to the looper of the thread that constructs the
	 * manager.
	 */
	Handler handler = new Handler();

	public RemarketingManager(Context context) {
		zones = new ArrayList<RemarketingPlacement>();
		app = (DatingApplication) context.getApplicationContext();
		addZones(zones);
		// Registering with the auth manager routes server replies to the onServerAction overloads;
		// the event bus registration routes CacheResetEvent to onEvent.
		app.getAuthManager().register(this);
		app.getEventBus().register(this);
	}

	/**
	 * Lazy singleton: only the context of the first call is used, and only its application context
	 * is kept.
	 */
	public static RemarketingManager getInstance(Context context) {
		if (instance == null) {
			instance = new RemarketingManager(context);
		}
		return instance;
	}

	protected void addZones(List<RemarketingPlacement> zones) {
		zones.add(RemarketingPlacement.SEARCH);
		zones.add(RemarketingPlacement.LIKE_OR_NOT);
		zones.add(RemarketingPlacement.LOGOUT);
		zones.add(RemarketingPlacement.MENU);
		zones.add(RemarketingPlacement.SETTINGS);
		zones.add(RemarketingPlacement.PROFILE);
		zones.add(RemarketingPlacement.FAVORITES);
		zones.add(RemarketingPlacement.ACTIVITIES);
	}

	public void requestBanner(BannerCallback callback, RemarketingPlacement placement) {
		if (canShowBanner(placement)) {
			if (bannerCache.containsKey(placement.getLabel())) {
				showCachedBanner(callback, placement.getLabel());
			} else {
				app.getAuthManager().requestBannerList(placement.getLabel(), callback);
			}
		}
	}

	private void showCachedBanner(BannerCallback listener, String zone) {
		RemarketingBanner banner = pickRandomBanner(zone);
		if (RemarketingPlacement.LOGOUT.getLabel().equals(zone)) {
			logoutBanner = banner;
		} else {
			handler.post(new BannerDisplayTask(this, banner, listener));
		}
	}

	public void onServerAction(RemarketingBannerAction action) {
		boolean isShowing = false;

		if (action.getResponse() != null && action.isSuccess() && action.getResponse().getData().getUrl() != null) {
			String url = action.getResponse().getData().getUrl();
			// The returned URL is passed on with the original container as the callback, so the
			// container must implement BannerCallback.
			app.getAuthManager().requestBanner(action.getZone(), url, (BannerCallback) action.getBannerContainer());
			isShowing = true;
		}
		if (!isShowing) {
			onBannerActionFailed(action);
		}
	}

	public RemarketingBanner pickRandomBanner(String zone) {
		// Relies on the zone being cached with a non-empty list, which onServerAction guarantees,
		// since nextInt needs a positive bound.
		int index = random.nextInt(bannerCache.get(zone).size());
		if (RemarketingPlacement.LIKE_OR_NOT.getLabel().equals(zone)) {
			lastIndex = index;
		}
		return bannerCache.get(zone).get(index);
	}

	protected void onBannerActionFailed(RemarketingBannerAction action) {
		app.getEventBus().post(new RemarketingEvent());
		// On failure, listeners get a RemarketingEvent and a dialog container is dismissed so it
		// does not stay open without a banner.
		if (action.getBannerContainer() instanceof DialogFragment) {
			((BannerDialog) action.getBannerContainer()).dismiss();
		}
		if (action.getResponse() != null && action.getResponse().getData() != null && action.getResponse().getData().getUrl() == null) {
		}
	}

	public RemarketingBanner getLogoutBanner() {
		return logoutBanner;
	}

	public boolean canShowBanner(RemarketingPlacement placement) {
		Profile profile = app.getUserManager().getCurrentUser();
		boolean isPaid = profile != null && profile.isPaid();
		// Example: no current user gives true for any listed zone; an unpaid user gives true only
		// after the cache timeout has passed; a paid user always gets true for listed zones.
		return (isCacheExpired() || profile == null || isPaid) && zones.contains(placement);
	}

	public boolean containsZone(RemarketingPlacement placement) {
		return zones.contains(placement);
	}

	public int getMaxBanners() {
		return maxBanners;
	}

	public int getMinBanners() {
		return minBanners;
	}

	public boolean isCacheExpired() {
		long savedTime = app.getSettingsManager().getSavedTime();
		return System.currentTimeMillis() - savedTime > cacheTimeoutMillis;
	}

	public void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
		// context rather than an activity; the canHandleIntent check avoids launching when no app
		// can view the URL.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (AppUtils.canHandleIntent(app, intent)) {
			app.startActivity(intent);
		} else {
			Logger.warn("RemarketingManager", "No activity found");
		}
	}

	public boolean isMenuBannerEnabled() {
		return canShowBanner(RemarketingPlacement.MENU);
	}

	public boolean hasBanners(RemarketingPlacement placement) {
		return bannerCache.containsKey(placement.getLabel());
	}

	public void onServerAction(RequestRmBannerAction action) {
		// Only a successful, non-empty list is cached, which keeps pickRandomBanner's random bound
		// above zero.
		boolean isBannerValid = action.isSuccess() && !action.getResponse().getData().getRemarketingBannerList().isEmpty();

		if (isBannerValid) {
			List<RemarketingBanner> banners = action.getResponse().getData().getRemarketingBannerList();
			bannerCache.put(action.getZone(), banners);
			showCachedBanner((BannerCallback) action.getBannerContainer(), action.getZone());
		} else {
			StringBuilder b = new StringBuilder();
			b.append("Remarketing.Request.Error");
			Throwable exception = action.getException();
			if (exception != null) {
				b.append("Exception message: ").append(exception.getMessage());
			}
			b.append("\nRequest: ").append(action.getUrl());
		}
	}

	protected void clearCache() {
		bannerCache.clear();
	}

	public void onEvent(CacheResetEvent event) {
		clearCache();
	}
}
