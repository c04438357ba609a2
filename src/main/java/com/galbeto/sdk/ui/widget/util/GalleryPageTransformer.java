/*
 * Maps each page's offset from the centre to its alpha: 0 is opaque, ±0.5 half transparent, and ±1
 * or further invisible.
 */
package com.galbeto.sdk.ui.widget.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades gallery pages as they slide out of view.
 */
public class GalleryPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(position <= -1 || position >= 1 ? 0f : 1f - Math.abs(position));
    }
}
