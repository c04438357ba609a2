/*
 * Rebuilds the sticker cache from files under the app's external "Stickers" directory, then asks
 * the server for stickers. doInBackground clears both StickerManager maps, and for each nested
 * file it stores a file URI and a width-to-height ratio, keyed by the name without its extension.
 * onPostExecute then requests stickers through the auth manager.
 */
package com.galbeto.sdk.manager;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.galbeto.sdk.util.Logger;

import java.io.File;
import java.util.List;

/**
* Load cached stickers
*/
class LoadCachedStickersTask extends AsyncTask<Void, Void, Void> {
    final StickerManager manager;
    LoadCachedStickersTask(StickerManager manager) {
        this.manager = manager;
    }


    @Override
    protected Void doInBackground(Void... voids) {
        manager.cachedStickers.clear();
        manager.stickerRatios.clear();
        final File stickersDir = manager.app.getExternalFilesDir("Stickers");
        // getExternalFilesDir returns null when external storage is unavailable; the maps then
        // stay empty, but the server request still runs.
        if (stickersDir != null) {
            final List<File> nestedFiles = manager.getNestedFiles(stickersDir);
            for (File f : nestedFiles) {
                final String name = f.getName();
                // A file name without a dot gives lastIndexOf of -1, so the whole name is kept as
                // the key.
                final String noExtName = name.lastIndexOf(".") < 0 ? name : name.substring(0, name.lastIndexOf("."));
                // Two files with the same base name map to one key, and the later file in the list
                // wins.
                manager.cachedStickers.put(noExtName, "file://" + f.getAbsolutePath());
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Reading bounds only fills outWidth and outHeight without decoding pixels: a
                // 200x100 image gives a ratio of 2.0.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getPath(), options);
                manager.stickerRatios.put(noExtName, ((float) options.outWidth) / options.outHeight);
            }
        }

        Logger.log("StickersManager", "loadCachedStickers cachedStickers size=" + manager.cachedStickers.size());
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Logger.log("StickersManager", "request stickers from server");
        manager.app.getAuthManager().requestStickers();
    }
}
