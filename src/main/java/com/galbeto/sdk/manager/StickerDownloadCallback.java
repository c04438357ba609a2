/*
 * Picasso target for one sticker download. On success it hands the bitmap to StickerBitmapSaver on
 * the manager's executor, and the saver removes this target from activeTargets. On failure it logs
 * the URL and removes itself directly.
 */
package com.galbeto.sdk.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.galbeto.sdk.util.Logger;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Callback for loading sticker bitmap
 */
class StickerDownloadCallback implements Target {

    StickerInfo sticker;
    final StickerManager manager;

    public StickerDownloadCallback(StickerManager manager, StickerInfo sticker) {
        this.manager = manager;
        this.sticker = sticker;
    }

    // Bitmap downloaded
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Logger.log("StickersManager", "sticker bitmap download complete " + sticker.getName());
        // The file write runs on the executor rather than here, keeping it off the main thread
        // where Picasso delivers target callbacks.
        manager.executor.execute(new StickerBitmapSaver(this, bitmap));
    }

    // Download failed
    @Override
    public void onBitmapFailed(Drawable drawable) {
        Logger.log("StickersManager", "Failed to load sticker: " + sticker.getUrl());
        manager.activeTargets.remove(this);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {

    }
}
