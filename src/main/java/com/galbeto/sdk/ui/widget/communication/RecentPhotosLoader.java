/*
 * Fetches paths of recent photos from MediaStore off the main thread and hands them to a
 * RecentPhotosList. The background step queries up to 20 images, newest first by date taken, and
 * keeps only those whose file still exists, as file URI strings. onPostExecute then either hides
 * the list when nothing was found or installs a new RecentPhotosAdapter on it.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class RecentPhotosLoader extends AsyncTask<Void, Void, List<String>> {

    final RecentPhotosList list;

    RecentPhotosLoader(RecentPhotosList list) {
        this.list = list;
    }

    @Override
    protected List<String> doInBackground(Void... params) {
        return loadPhotoPaths(params);
    }

    @Override
    protected void onPostExecute(List<String> paths) {
        showPhotos(paths);
    }

    protected List<String> loadPhotoPaths(Void... voids) {
        return queryPhotoPaths();
    }

    protected void showPhotos(List<String> paths) {
        // paths is null when the query gave no cursor or no rows, and empty when every file was
        // missing; both cases hide the list.
        if (paths == null || paths.isEmpty()) {
            list.hide();
        } else {
            RecentPhotosAdapter adapter = new RecentPhotosAdapter(list, paths);
            list.setAdapter(adapter);
        }
    }

    private List<String> queryPhotoPaths() {
        Cursor cursor = null;
        List<String> paths = null;
        try {
            // The LIMIT clause rides on the sort order string, so at most 20 rows come back,
            // newest first.
            cursor = list.app.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    RecentPhotosList.PROJECTION, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC LIMIT 20");
            if (cursor != null && cursor.getCount() != 0) {
                paths = readPhotoPaths(cursor);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading throws.
            if (cursor != null) cursor.close();
        }
        return paths;
    }

    private List<String> readPhotoPaths(Cursor cursor) {
        String data;
        File file;
        List<String> paths = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column 0 is read as the file path, so RecentPhotosList.PROJECTION must list that
            // column first.
            data = cursor.getString(0);
            file = new File(data);
            // Rows whose file no longer exists are skipped, so the list can be shorter than the
            // row count.
            if (file.exists()) {
                paths.add(Uri.fromFile(file).toString());
            }
        }
        return paths;
    }
}
