/*
 * Picasso transformation that returns a blurred bitmap the size of the source, frees the source,
 * and keys its cache entry by the factor.
 */
package com.galbeto.sdk.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Blurs a photo (scaled down, then smoothly up again) so that it can be seen but not made out.
 */
public class PhotoTransformation implements Transformation {

    private static final int FACTOR = 12;

    @Override
    public Bitmap transform(Bitmap source) {
        // Integer division would turn a side under 12 px into 0; with Math.max, a 10 px side gives
        // 1 instead.
        int width = Math.max(1, source.getWidth() / FACTOR);
        int height = Math.max(1, source.getHeight() / FACTOR);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap result = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        // Only bitmaps that are not handed back are freed, as Picasso requires when transform
        // returns a new bitmap.
        if (small != source && small != result) {
            small.recycle();
        }
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "blur" + FACTOR;
    }
}
