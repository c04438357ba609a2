/*
 * One-shot layout listener that sizes banner groups in the results grid so that there is one
 * banner group per screen. It waits until the layout manager has a non-zero height, estimates a
 * row's height as the column width, and then removes itself.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.ViewTreeObserver;

import com.galbeto.sdk.ui.adapter.BannerInsertingAdapter;
import com.galbeto.sdk.util.ImageUtils;

class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SearchResultsFragment fragment;

    GridLayoutListener(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // Ensure this is run after layout is calculated
        // And then `Remove` to avoid an infinite loop
        if (fragment.adapter instanceof BannerInsertingAdapter) {
            if (fragment.layoutManager.getHeight() > 0) {
                // Cells are treated as square. The width is divided by the column count in integer
                // arithmetic before it becomes a float, e.g. 1080 px over 3 columns gives 360.
                float estimatedItemHeightPx = fragment.layoutManager.getWidth() / fragment.getColumnCount();
                // Rounds to the nearest whole row, e.g. a height of 1800 px over 360 px rows gives
                // 5 rows, so the group size is 5 × 3 = 15.
                int rowCount = Math.round(fragment.layoutManager.getHeight() / estimatedItemHeightPx);
                // one banner group per screen
                int bannerFrequency = rowCount * fragment.getColumnCount();
                ((BannerInsertingAdapter) fragment.adapter).setGroupSize(bannerFrequency);
                // Removal happens only after a successful sizing; while the height is still zero,
                // the listener stays and tries again on the next layout pass.
                ImageUtils.removeOnGlobalLayoutListener(fragment.getView(), this);
            }
        }
    }
}
