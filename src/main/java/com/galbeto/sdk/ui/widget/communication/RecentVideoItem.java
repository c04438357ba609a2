/*
 * Holds one recent video's id and file Uri, plus the RecentVideosList it belongs to; none of these
 * fields is reassigned after construction.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.net.Uri;

class RecentVideoItem {

    final RecentVideosList owner;

    private int itemId;

    private Uri uri;

    RecentVideoItem(RecentVideosList owner, int itemId, Uri uri) {
        this.owner = owner;
        this.itemId = itemId;
        this.uri = uri;
    }

    public int getItemId() {
        return itemId;
    }

    public Uri getUri() {
        return uri;
    }
}
