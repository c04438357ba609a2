/*
 * Maps a description page back to a package with position % size and moves packagesPager there.
 * Example: with 3 bundles, page 7 shows package 1. Nothing happens when bundles is null or empty
 * or when the pager is already on that package.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.support.v4.view.ViewPager;

/**
 * Swiping the endless description pager turns the package cards to the package it describes.
 */
class FeaturesPageListener extends ViewPager.SimpleOnPageChangeListener {
    final FeaturesPaymentFragment fragment;

    FeaturesPageListener(FeaturesPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        int size = fragment.bundles == null ? 0 : fragment.bundles.size();
        if (size > 0 && fragment.packagesPager.getCurrentItem() != position % size) {
            fragment.packagesPager.setCurrentItem(position % size);
        }
    }
}
