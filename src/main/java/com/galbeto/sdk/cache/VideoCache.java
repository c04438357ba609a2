/*
 * Decides whether a video URL points at data already on the device: an existing file, or a content
 * URI.
 */
package com.galbeto.sdk.cache;

import android.net.Uri;

import java.io.File;

/**
 * Tells whether a video plays from the device (a local file or content URI, no buffering needed)
 * rather than streaming from the server.
 */
public class VideoCache {

    public boolean isCached(String videoUrl) {
        // A null URL counts as not cached.
        if (videoUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(videoUrl);
        String scheme = uri.getScheme();
        // A URI without a scheme is treated as a plain path, so "/sdcard/v.mp4" counts as cached
        // only if that file exists.
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath() != null && new File(uri.getPath()).exists();
        }
        // Content URIs count as cached without checking that they can be opened, while http and
        // any other scheme return false.
        return "content".equals(scheme);
    }
}
