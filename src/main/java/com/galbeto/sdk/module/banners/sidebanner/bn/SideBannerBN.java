/*
 * Side banner variant that, for the membership banner, inflates its own layout into itself, fills
 * its text from an HTML string resource, and picks the text container's background from the
 * current user's profile.
 */
package com.galbeto.sdk.module.banners.sidebanner.bn;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.banner.SideBanner;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Orientation;
import tn.network.core.models.data.profile.Profile;

public class SideBannerBN extends SideBanner {

	public SideBannerBN(Context context) {
		super(context);
	}

	public SideBannerBN(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBannerBN(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private View textBottom;
	private View textContainer;

	@Override
	protected void showMembershipBanner() {
		// Inflation must come first, because the findViewById calls below search the children it
		// adds to this view.
		inflateBanner(LayoutIds.banner_membership_bn, StringResources.banner_communicate);

		setOnClickListener(clickListener);

		textContainer = findViewById(ViewIds.text_container);
		Profile p = app.getUserManager().getCurrentUser();
		// Female users, and male users whose orientation is HOMOSEXUAL, get the first background;
		// every other combination gets the second.
		if ((p.getGender() == Gender.MALE && p.getOrientation() == Orientation.HOMOSEXUAL) || p.getGender() == Gender.FEMALE)
			textContainer.setBackgroundResource(DrawableResources.SideBannerBn_BG_Man);
		else
			textContainer.setBackgroundResource(DrawableResources.SideBannerBn_BG);

		textBottom = findViewById(ViewIds.text_bottom);
		textBottom.setOnClickListener(clickListener);
	}

	protected void inflateBanner(int layoutId, int stringId) {
		// Passing this as root attaches the layout to the banner, so contentView is the banner
		// itself.
		View contentView = inflate(getContext(), layoutId, this);

		TextView text = (TextView) contentView.findViewById(ViewIds.banner_text);

		// The string is parsed as HTML before display, so markup in the resource shows up as
		// styling.
		text.setText(Html.fromHtml(app.getText(stringId).toString()), TextView.BufferType.SPANNABLE);
	}

}
