/*
 * Applies and removes a dark tint through an ImageView's color filter.
 */
package com.galbeto.sdk.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Hides a paid-only image behind an opaque veil (lock) and shows it again (unlock).
 */
public final class ImageLocker {
    /**
     * Dark grey at alpha 0xE6, 230 of 255, which nearly hides the image.
     */
    private static final int VEIL = Color.argb(0xE6, 0x40, 0x40, 0x40);

    private ImageLocker() {
    }

    public static void lock(ImageView view) {
        // SRC_ATOP paints only where the image has pixels, so transparent areas stay clear.
        view.setColorFilter(VEIL, PorterDuff.Mode.SRC_ATOP);
    }

    public static void unlock(ImageView view) {
        // Clears any filter, including an overlay from ImageViewUtils, since both use the view's
        // single color filter.
        view.clearColorFilter();
    }
}
