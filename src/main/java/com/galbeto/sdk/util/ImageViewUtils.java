/*
 * Sets and clears a translucent black color filter on an ImageView.
 */
package com.galbeto.sdk.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Darkens an image under overlaid text and clears it again.
 */
public final class ImageViewUtils {
    /**
     * Black at alpha 0x66, 102 of 255, about 40 percent.
     */
    private static final int OVERLAY = Color.argb(0x66, 0, 0, 0);

    private ImageViewUtils() {
    }

    public static void applyOverlayEffect(ImageView view) {
        view.setColorFilter(OVERLAY, PorterDuff.Mode.SRC_ATOP);
    }

    public static void clearOverlayEffect(ImageView view) {
        // Clears any filter, including the veil from ImageLocker.
        view.clearColorFilter();
    }
}
