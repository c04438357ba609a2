/*
 * Click handler for the advanced-criteria entry. It logs an extend-search click event with its
 * tag, then finds or creates the child fragment for that tag and has the criteria fragment show it
 * in its slide panel.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

public class AdvancedCriteriaClickListener implements View.OnClickListener {

	final SearchCriteriaFragment fragment;
	private String tag;

	public AdvancedCriteriaClickListener(SearchCriteriaFragment fragment, String tag) {
		this.fragment = fragment;
		this.tag = tag;
	}

	@Override
	public void onClick(View v) {
		fragment.getApp().getAnalyticsManager().trackEvent(GATracking.Category.EXTEND_SEARCH, GATracking.Action.CLICK, tag);
		SearchFragment child = fragment.findChildFragment(tag);
		fragment.showChildFragment(child, tag);
	}
}
