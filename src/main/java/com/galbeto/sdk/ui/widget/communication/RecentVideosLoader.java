/*
 * Loads recent videos from MediaStore on a background thread and shows them in a RecentVideosList.
 * The query asks for at most 20 videos, newest first by date taken. Each row whose file still
 * exists becomes a RecentVideoItem with the row's integer id and a file Uri. onPostExecute hides
 * the list when the result is null or empty, and otherwise installs a new RecentVideosAdapter.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class RecentVideosLoader extends AsyncTask<Void, Void, List<RecentVideoItem>> {

    final RecentVideosList list;

    RecentVideosLoader(RecentVideosList list) {
        this.list = list;
    }

    @Override
    protected List<RecentVideoItem> doInBackground(Void... params) {
        return loadVideoItems(params);
    }

    @Override
    protected void onPostExecute(List<RecentVideoItem> items) {
        showVideos(items);
    }

    protected List<RecentVideoItem> loadVideoItems(Void... voids) {
        return queryVideoItems();
    }

    protected void showVideos(List<RecentVideoItem> items) {
        // null means no cursor or zero rows, and empty means every file was missing.
        if (items == null || items.isEmpty()) {
            list.hide();
        } else {
            RecentVideosAdapter adapter = new RecentVideosAdapter(list, items);
            list.setAdapter(adapter);
        }
    }

    private List<RecentVideoItem> queryVideoItems() {
        Cursor cursor = null;
        List<RecentVideoItem> items = null;
        try {
            // The LIMIT clause is appended to the sort order, so at most 20 rows are returned.
            cursor = list.app.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    RecentVideosList.PROJECTION, null, null, MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC LIMIT 20");
            if (cursor != null && cursor.getCount() != 0) {
                items = readVideoItems(cursor);
            }
        } finally {
            // Closing in finally releases the cursor even when reading throws.
            if (cursor != null) cursor.close();
        }
        return items;
    }

    private List<RecentVideoItem> readVideoItems(Cursor cursor) {
        int id;
        File file;
        Uri uri;
        String data;
        List<RecentVideoItem> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Column 0 is read as the id and column 1 as the path, so RecentVideosList.PROJECTION
            // must list them in that order.
            id = cursor.getInt(0);
            data = cursor.getString(1);
            file = new File(data);
            // Missing files are dropped, so the result can be shorter than the row count, or
            // empty.
            if (file.exists()) {
                uri = Uri.fromFile(file);
                result.add(new RecentVideoItem(list, id, uri));
            }
        }
        return result;
    }
}
