/*
 * Contract for any receiver that is handed a remarketing banner to display.
 */
package com.galbeto.sdk.remarketing;

import tn.network.core.models.data.RemarketingBanner;

public interface BannerCallback {

	public void showBanner(RemarketingBanner banner);
}
