/*
 * Zooms by scaling the whole view with setScaleX and setScaleY about its pivot, not through an
 * image matrix. Each pinch step multiplies the current zoom by the detector's factor, and setZoom
 * clamps the result. While zoomed or mid-pinch, touches are consumed here.
 */
package com.galbeto.sdk.ui.widget.touchgallery;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/** An image that zooms with a pinch (1x to 3x), unless zoom is disabled. */
public class ZoomableImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 3f;

    private final ScaleGestureDetector scaleDetector;
    private boolean zoomEnabled = true;
    private float zoom = 1f;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
            if (scaleDetector.isInProgress() || isZoomed()) {
                // Returning true also keeps ordinary clicks from reaching the base class while
                // zoomed.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setZoom(float value) {
        // E.g. zoom 2.5 times a factor of 1.4 is 3.5, clamped to 3; pinching in below 1 stops at
        // 1.
        zoom = Math.max(1f, Math.min(MAX_ZOOM, value));
        setScaleX(zoom);
        setScaleY(zoom);
    }

    public boolean isZoomed() {
        return zoom > 1f;
    }

    public void resetZoom() {
        setZoom(1f);
    }

    public void disableZoom() {
        zoomEnabled = false;
        resetZoom();
    }
}
