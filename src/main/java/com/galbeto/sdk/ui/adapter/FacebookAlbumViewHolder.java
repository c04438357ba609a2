/*
 * Caches the album-name text view of one recycled sticky grid header.
 */
package com.galbeto.sdk.ui.adapter;

import android.widget.TextView;

class FacebookAlbumViewHolder {
    TextView albumName;
}
