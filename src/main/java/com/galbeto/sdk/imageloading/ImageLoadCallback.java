/*
 * Subclasses implement only onBitmapLoaded, the one Target method left abstract here; the failure
 * and placeholder callbacks have empty bodies.
 */
package com.galbeto.sdk.imageloading;

import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;

/** A Picasso target for callers that only need the loaded bitmap; failures and placeholders are ignored. */
public abstract class ImageLoadCallback implements Target {

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
