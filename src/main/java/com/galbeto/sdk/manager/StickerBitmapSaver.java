/*
 * Runs on the manager's executor after a sticker bitmap downloads. It drops the download callback
 * from the active targets and writes the bitmap as a PNG named after the sticker under the
 * external "Stickers" directory. It then records the file URI and aspect ratio and may post a chat
 * refresh.
 */
package com.galbeto.sdk.manager;

import android.graphics.Bitmap;

import com.galbeto.sdk.events.ChatRefreshEvent;
import com.galbeto.sdk.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
* Save sticker bitmap to storage
*/
class StickerBitmapSaver implements Runnable {

    final Bitmap bitmap;
    final StickerDownloadCallback callback;

    StickerBitmapSaver(StickerDownloadCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.manager.activeTargets.remove(callback);
        final String fullPath = callback.manager.app.getExternalFilesDir(
                "Stickers") + File.separator + callback.sticker.getName() + ".png";
        FileOutputStream out = null;

        try {
            out = new FileOutputStream(fullPath);
            // Quality 100 is passed, though PNG compression is lossless and ignores the quality
            // value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                Logger.logException(e);
            }
        }

        // The name leaves downloadingStickers only after the write step, so the sticker counts as
        // downloading until then.
        callback.manager.downloadingStickers.remove(callback.sticker.name);
        callback.manager.cachedStickers.put(callback.sticker.getName(), "file://" + fullPath);
        // The ratio is width over height, taken from the bitmap in memory: a 300x150 sticker gives
        // 2.0.
        callback.manager.stickerRatios.put(callback.sticker.getName(), ((float) bitmap.getWidth()) /
                bitmap.getHeight());

        // A ChatRefreshEvent goes out only when shouldRefreshChat returns true.
        if (callback.manager.shouldRefreshChat()) {
            callback.manager.app.getEventBus().post(new ChatRefreshEvent());
        }
    }
}
