/*
 * Click handler for a banner view: opens the target URL through the remarketing manager, then
 * passes the click on to any listener set on the view.
 */
package com.galbeto.sdk.remarketing;

import android.view.View;

class BannerClickListener implements View.OnClickListener {

	final BannerImageView view;
	final String url;

	BannerClickListener(BannerImageView view, String url) {
		this.view = view;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		view.application.getRemarketingManager().openUrl(url);
		if (view.clickListener != null) {
			view.clickListener.onClick(v);
		}
	}
}
