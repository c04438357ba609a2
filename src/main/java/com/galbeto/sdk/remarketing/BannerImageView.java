/*
 * Image view that acts as a banner receiver: showBanner loads the banner image with Picasso,
 * passing itself as the load callback, and attaches a click listener that opens the banner URL.
 * Load errors go to the optional load listener, and a RemarketingEvent is then posted on the event
 * bus. The view casts its application context to DatingApplication, so the app's Application class
 * must be that type.
 */
package com.galbeto.sdk.remarketing;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.RemarketingEvent;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import tn.network.core.models.data.RemarketingBanner;

public class BannerImageView extends ImageView implements BannerCallback, Callback {

	DatingApplication application;
	Callback loadListener;
	OnClickListener clickListener;

	public BannerImageView(Context context) {
		super(context);
		init();
	}

	public BannerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BannerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	protected void init() {
		setClickable(true);
		application = (DatingApplication) getContext().getApplicationContext();
	}

	public void setLoadListener(Callback listener) {
		this.loadListener = listener;
	}

	public void clearLoadListener() {
		this.loadListener = null;
	}

	public void setClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	private void notifyBannerShown() {
		application.getEventBus().post(new RemarketingEvent());
	}

	@Override
	public void onSuccess() {
		post(new BannerLoadedRunnable(this));
	}

	@Override
	public void onError() {
		if (loadListener != null) {
			loadListener.onError();
		}
		notifyBannerShown();
	}

	@Override
	public void showBanner(RemarketingBanner banner) {
		String imageFullUrl = banner.getRaw().getImageFullUrl();
		String url = banner.getRaw().getUrl();

		// Both URLs are required; if either is null or empty the image is cleared and no new click
		// listener is attached.
		if (TextUtils.isEmpty(imageFullUrl) || TextUtils.isEmpty(url)) {
			clearImage();
		} else {
			Picasso.with(getContext()).load(imageFullUrl).into(this, this);
			setOnClickListener(new BannerClickListener(this, url));
		}
	}

	public void clearImage() {
		setImageDrawable(null);
	}
}
