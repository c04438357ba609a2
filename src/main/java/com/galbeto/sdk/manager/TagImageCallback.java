/*
 * Acts as the Picasso target for a push image. Success and failure both call postWaiting, so the
 * waiting banners appear with or without the image.
 */
package com.galbeto.sdk.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.galbeto.sdk.model.NotificationData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

/**
 * Once the image of a push is loaded (or failed), shows the in-app banners waiting for it under
 * its tag.
 */
class TagImageCallback implements Target {
    final PushMessageManager manager;
    final String tag;

    TagImageCallback(PushMessageManager manager, String tag) {
        this.manager = manager;
        this.tag = tag;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        postWaiting();
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        postWaiting();
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    private void postWaiting() {
        List<NotificationData> waiting;
        // The tag's list is taken out while holding the map's lock, so a second callback for the
        // same tag finds nothing and posts nothing. Posting happens after the lock is released.
        synchronized (manager.notificationsByTag) {
            waiting = manager.notificationsByTag.remove(tag);
        }
        if (waiting != null) {
            for (NotificationData data : waiting) {
                manager.postNotificationEvent(data);
            }
        }
    }
}
