/*
 * Picasso target that finishes a batch of pending notification builders. On load or failure it
 * takes the builders stored under its tag from the manager's shared map, adds the bitmap when
 * there is one, and hands each built notification to the manager to post.
 */
package com.galbeto.sdk.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NotificationCompat;

import com.galbeto.sdk.gcm.PushNotificationData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/**
 * Once the image of a push is loaded, posts the system notifications waiting under its tag with
 * the image as their large icon; if it fails they are posted without it.
 */
class NotificationImageCallback implements Target {
    final PushMessageManager manager;
    final PushNotificationData data;
    final String tag;

    NotificationImageCallback(PushMessageManager manager, PushNotificationData data, String tag) {
        this.manager = manager;
        this.data = data;
        this.tag = tag;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        notifyWaiting(bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        notifyWaiting(null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    private void notifyWaiting(Bitmap bitmap) {
        List<NotificationCompat.Builder> waiting;
        // The map is shared across callbacks, so removal happens under its lock. Removing, rather
        // than reading, means a later callback for the same tag finds nothing and posts no
        // duplicates.
        synchronized (manager.buildersByTag) {
            waiting = manager.buildersByTag.remove(tag);
        }
        if (waiting != null) {
            for (NotificationCompat.Builder builder : waiting) {
                // The bitmap is null on failure, so the notification goes out without a large
                // icon.
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                }
                manager.notifySystem(data, builder.build());
            }
        }
    }
}
