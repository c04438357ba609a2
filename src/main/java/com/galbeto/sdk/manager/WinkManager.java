/*
 * Keeps the winks sent to the current user as a BasicNotificationManager ordered by
 * WinkTimeComparator and registered for CacheResetEvent on the app's event bus.
 */
package com.galbeto.sdk.manager;

import android.content.Context;

import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.model.Wink;

import java.util.Comparator;

/**
 * The winks other users sent to the current user, newest first.
 */
public class WinkManager extends BasicNotificationManager<Wink> {

    public WinkManager(Context context) {
        super(context);
        app.getEventBus().register(this, CacheResetEvent.class);
    }

    @Override
    protected Comparator<? super Wink> createComparator() {
        return new WinkTimeComparator(this);
    }
}
