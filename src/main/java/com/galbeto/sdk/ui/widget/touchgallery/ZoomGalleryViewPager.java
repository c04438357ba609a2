/*
 * Swipe handling depends on currentImageView, which the owner must keep pointed at the shown
 * page's image; while it is null the pager behaves like a plain ViewPager.
 */
package com.galbeto.sdk.ui.widget.touchgallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A pager that leaves swipes to the current page's image while that image is zoomed in. */
public class ZoomGalleryViewPager extends ViewPager {

    public ZoomableImageView currentImageView;

    public ZoomGalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (currentImageView != null && currentImageView.isZoomed()) {
            // Not intercepting leaves the whole gesture to the zoomed image.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
