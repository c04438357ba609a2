/*
 * Base for search list rows that show one media section plus the profile's basics, location,
 * badges, online icon and photo count. initViews inflates the layout chosen by getLayoutId and
 * calls the subclass's initContent before looking up the shared views. bindProfile likewise calls
 * bindContent before filling those views. Of the shared views, all except the actions section are
 * null-checked, so a subclass layout may leave them out.
 */
package com.galbeto.sdk.module.search.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.binding.ProfileBindable;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.widget.SearchSource;
import com.galbeto.sdk.ui.widget.SearchUserActionsSection;
import com.galbeto.sdk.ui.widget.UserProfileBadges;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public abstract class BaseSearchListItemSingleMedia extends FrameLayout implements ProfileBindable {

	protected GATracking.Category category;

	protected SearchUserActionsSection actionsSection;
	protected TextView basicsText, locationText;

	protected UserProfileBadges badges;
	protected ImageView onlineStatusIcon;

	protected DatingApplication app;

	protected TextView photosCountText;

	/**
	 * These are field initialisers, so they already exist when the constructor reaches initViews,
	 * and initContent can attach them.
	 */
	protected OnClickListener basicsClickListener = new BasicsClickListener(this);
	protected OnClickListener mediaClickListener = new SearchItemClickListener(this);

	private View basicsShadow;

	protected int getLayoutId() {
		return LayoutIds.widget_search_list_single_media_content;
	}

	public BaseSearchListItemSingleMedia(Context context) {
		super(context);
		initViews();
	}

	public BaseSearchListItemSingleMedia(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	protected void initViews() {
		inflate(getContext(), getLayoutId(), this);
		
		app = (DatingApplication) getContext().getApplicationContext();
		// This runs before category is set and before the shared views are looked up, so a
		// subclass's initContent sees category as null and those fields as unset.
		initContent();
		category = GATracking.Category.SEARCH;

		actionsSection = (SearchUserActionsSection) findViewById(ViewIds.user_actions);
		actionsSection.setSource(SearchSource.SearchList);
		actionsSection.setTrackingCategory(category);

		badges = (UserProfileBadges) findViewById(ViewIds.user_badges);

		onlineStatusIcon = (ImageView) findViewById(ViewIds.status_online);

		basicsText = (TextView) findViewById(ViewIds.user_basics);
		if (basicsText != null) {
			basicsText.setOnClickListener(basicsClickListener);
		}
		locationText = (TextView) findViewById(ViewIds.user_location);
		if (locationText != null) {
			locationText.setOnClickListener(basicsClickListener);
		}

		photosCountText = (TextView) findViewById(ViewIds.user_photos_count);
		
		basicsShadow = findViewById(ViewIds.user_basics_shadow);
	}

	protected abstract void initContent();
	protected abstract void bindContent(Profile profile);

	protected abstract void onItemClicked(Profile profile);

	@Override
	public void bindProfile(Profile profile) {
		bindContent(profile);

		actionsSection.bindProfile(profile);

		if (onlineStatusIcon != null) {
			onlineStatusIcon.setImageResource(app.getResourceManager()
					.getStatusIcon(profile));
		}

		if (locationText != null) {
			locationText.setText(profile.getGeo().getCity());
			// Each bind overwrites the tag, so it always holds the profile currently shown.
			locationText.setTag(profile);
		}

		if (basicsText != null) {
			// A login of "user1" with age 27 is shown as "user1, 27".
			StringBuilder loginBuilder = new StringBuilder(profile.getLogin())
					.append(", ").append(profile.getAge());
			basicsText.setText(loginBuilder.toString());

			basicsText.setTag(profile);
		}

		if (badges != null) {
			badges.bindProfile(profile);
		}

		if (photosCountText != null) {
			photosCountText.setText(String.valueOf(profile.getPhotoCount()));
		}
		
		if (basicsShadow != null) {
			basicsShadow.setVisibility(View.VISIBLE);
		}
		
		setContentDescription(profile.getGender().getName());
	}

	/**
	 * Returns a drawable resource id: the male progress drawable for MALE and the female one for
	 * every other gender.
	 */
	protected int getProgressText(Profile profile) {
		return (profile.getGender() == Gender.MALE) ? DrawableResources.Search_Progress_Male
				: DrawableResources.Search_Progress_Female;
	}
}
