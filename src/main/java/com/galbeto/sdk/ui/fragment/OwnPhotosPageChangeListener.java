/*
 * Bridges ViewPager page events to OwnPhotosFragment by writing its currentPosition field and
 * calling its counter and menu refresh.
 */
package com.galbeto.sdk.ui.fragment;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;

/**
 * Keeps the fragment's currentPosition and counter in step with the pager and rebuilds the menu
 * for the new item.
 */
class OwnPhotosPageChangeListener extends SimpleOnPageChangeListener{
	
	final OwnPhotosFragment fragment;
	
	OwnPhotosPageChangeListener(OwnPhotosFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPageSelected(int position) {
		// The position is stored first, so whatever updateCounter or the rebuilt menu reads from
		// currentPosition already sees the new page.
		fragment.currentPosition = position;
		fragment.updateCounter();
		fragment.getActivity().supportInvalidateOptionsMenu();
	}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The counter is updated only while scrolling over the page already recorded as current.
        if (fragment.currentPosition == position) {
            fragment.updateCounter();
        }
    }

}
