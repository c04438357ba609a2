/*
 * Runnable that RemarketingManager posts to its handler so a cached banner is handed to a
 * BannerCallback on the handler's thread; a null banner is silently dropped.
 */
package com.galbeto.sdk.remarketing;

import tn.network.core.models.data.RemarketingBanner;

class BannerDisplayTask implements Runnable {

	final RemarketingManager manager;
	final RemarketingBanner banner;
	final BannerCallback listener;

	BannerDisplayTask(RemarketingManager manager, RemarketingBanner banner, BannerCallback listener) {
		this.manager = manager;
		this.banner = banner;
		this.listener = listener;
	}

	@Override
	public void run() {
		if (banner != null) {
			listener.showBanner(banner);
		}
	}
}
