/*
 * Profile header view that shows a profile's main media as a rounded background image, along with
 * a photo section, an empty state and an ask-for-photo button. bindProfile chooses between the
 * media path and the empty path. The media path calls loadAvatar, which starts a Picasso request
 * whose ProfileAvatarCallback writes back into photoSwitcher and avatarLoaded. The attached flag
 * is kept by the window attach and detach callbacks, and it lets that callback ignore results that
 * arrive after the view has left the window. Clicks on the photo section go through
 * ProfileHeaderClickListener to requestPhoto.
 */
package com.galbeto.sdk.module.profile.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.transformation.RoundedCornerTransform;
import com.galbeto.sdk.ui.widget.SquareProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.UserPhotoSection;
import com.squareup.picasso.Picasso;

import tn.network.core.models.data.Media;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class ProfileHeaderBN extends RelativeLayout implements ProfileBindable {

	/**
	 * Corner radius and margin passed to RoundedCornerTransform for every avatar request.
	 */
	private final int radius = 15, margin = 4;
	
	DatingApplication app;
	boolean attached;
	/**
	 * Only ProfileAvatarCallback sets this, once a bitmap is shown, and this class never resets
	 * it. While it is true, bindProfile skips loadAvatar entirely.
	 */
	protected boolean avatarLoaded;

	Profile profile;

	SquareProgressImageSwitcher photoSwitcher;
	private UserPhotoSection photoSection;
	private View emptyView;
	private View askPhotoButton;

	public ProfileHeaderBN(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ProfileHeaderBN(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		app = (DatingApplication) getContext().getApplicationContext();
		inflate(getContext(), LayoutIds.widget_user_profile_header_bn, this);

		photoSection = (UserPhotoSection) findViewById(ViewIds.user_photo);
		photoSection.getProgressView().setVisibility(GONE);
		emptyView = findViewById(ViewIds.empty_view);
		askPhotoButton = findViewById(ViewIds.ask_for_a_photo_button);

		photoSwitcher = (SquareProgressImageSwitcher) findViewById(ViewIds.bg_photo);
		photoSwitcher.getProgressView().setVisibility(GONE);
		
		// The ratio is stored as a float resource value, so getFloat returns the raw ratio rather
		// than a scaled dimension.
		TypedValue aspectRatio = new TypedValue();
		getResources().getValue(DimenIds.BnProfile_BgPhoto_HeightRatio, aspectRatio, true);		
		float ratio = aspectRatio.getFloat();
		
		photoSwitcher.setHeightRatio(ratio);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
	}

	@Override
	public void bindProfile(Profile profile) {
		this.profile = profile;
		
		if (profile.hasPhotos() || profile.hasVideos()) {
			emptyView.setVisibility(View.GONE);
			photoSection.setOnClickListener(new ProfileHeaderClickListener(this));
			
			// Rebinding after the first successful load keeps the current background instead of
			// loading again.
			if (!avatarLoaded) {
				loadAvatar();
			}
			
		} else {
			emptyView.setVisibility(View.VISIBLE);
			dimAlphaLayer();
		}
		
		photoSection.bindProfile(this.profile);

		if (!app.getUserManager().isCurrentUser(this.profile) && !this.profile.hasVideos()) {
			app.getAskForManager().bindButton(askPhotoButton, this.profile);
		}
		// The deleting notice shows only for the current user's own female profile whose primary
		// photo is pending delete and which has no videos. Every other case hides it, so a rebind
		// also clears a notice left from an earlier profile.
		if (app.getUserManager().isCurrentUser(this.profile) && this.profile.getGender() == Gender.FEMALE
				&& this.profile.hasPhotos() && this.profile.getPrimaryPhoto().isPendingDelete() && !this.profile.hasVideos()) {
			findViewById(ViewIds.deleting_text).setVisibility(View.VISIBLE);
		} else {
			findViewById(ViewIds.deleting_text).setVisibility(View.GONE);
		}
		
	}

	void requestPhoto(String photo) {
		if (app.getUserManager().isCurrentUser(profile)) {
			app.getFragmentMediator().showOwnPhotos(photo);
		} else {
			app.getFragmentMediator().showUserPhotos(profile, photo);
		}
	}

	/**
	 * bindProfile calls this only when the profile has photos or videos. The first video is used
	 * when videos exist and the video feature resource is on; otherwise the primary photo is used.
	 */
	protected void loadAvatar() {
		Media mediaForBg;
		boolean videoFeatureIsEnabled = getResources().getBoolean(BoolResources.video_send_feature_is_enabled);

		if (profile.hasVideos() && videoFeatureIsEnabled){
			mediaForBg = profile.getVideos().get(0);
		}else{
			mediaForBg = profile.getPrimaryPhoto();
		}
		
		String mediaAvatarUrl = mediaForBg.getAvatarUrl();
		// Skipping media already shown and loaded avoids restarting the same image request on rebind.
		if (!avatarLoaded || !photoSwitcher.isShowingMedia(mediaForBg)) {
			photoSwitcher.setMedia(mediaForBg);
			Picasso.with(app).load(mediaAvatarUrl)
					.transform(new RoundedCornerTransform(app, radius, margin)).into(new ProfileAvatarCallback(this));
		}
	}

	/**
	 * Fades the overlay to 0.3 alpha over 750 ms. It runs both for the empty state and after the
	 * avatar bitmap arrives.
	 */
	protected void dimAlphaLayer() {
		findViewById(ViewIds.alpha_layer).animate().alpha(0.3f).setDuration(750).start();
	}

}
