/*
 * Picasso request handler that makes thumbnails for "video:" URIs. It strips the scheme, parses
 * the rest as a URI, and asks ThumbnailUtils for a mini video thumbnail from its file path.
 * Results are reported as loaded from disk.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

class VideoThumbnailRequestHandler extends RequestHandler {

    final RecentVideosList videosList;

    public String videoScheme = "video";

    VideoThumbnailRequestHandler(RecentVideosList videosList) {
        this.videosList = videosList;
    }

    @Override
    public boolean canHandleRequest(Request data) {
        String scheme = data.uri.getScheme();
        return videoScheme.equals(scheme);
    }

    @Override
    public Result load(Request data, int networkPolicy) {

        String path = data.uri.toString();
        path = path.replace(videoScheme + ":", "");

        path = Uri.parse(path).getPath();

        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);

        return new Result(thumbnail, Picasso.LoadedFrom.DISK);
    }
}
