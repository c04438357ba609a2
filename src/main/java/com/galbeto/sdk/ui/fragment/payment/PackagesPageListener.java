/*
 * When a package card is selected, moves the description pager to the same package without leaving
 * its current block of pages.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.support.v4.view.ViewPager;

/**
 * Turning the package cards turns the endless description pager to the same package.
 */
class PackagesPageListener extends ViewPager.SimpleOnPageChangeListener {
    final FeaturesPaymentFragment fragment;

    PackagesPageListener(FeaturesPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        int size = fragment.bundles == null ? 0 : fragment.bundles.size();
        if (size > 0) {
            int current = fragment.featuresPager.getCurrentItem();
            // Keeps the block and replaces only the offset: with size 3, current 7 and position 2,
            // 7 - 1 + 2 gives 8.
            int target = current - current % size + position;
            if (target != current) {
                fragment.featuresPager.setCurrentItem(target);
            }
        }
    }
}
