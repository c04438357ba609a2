/*
 * Alpha falls linearly from 1 at the centre to 0.5 one page away and stays 0.5 further out; e.g.
 * offset 0.4 gives 0.8.
 */
package com.galbeto.sdk.ui.widget.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Fades pages as they slide away from the centre of the media pager. */
public class PhotoPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        page.setAlpha(1f - 0.5f * offset);
    }
}
