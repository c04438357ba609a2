/*
 * Keeps the visits to the user's profile as a BasicNotificationManager ordered by
 * VisitorTimeComparator. It registers on the app's event bus for CacheResetEvent, so it hears
 * cache resets.
 */
package com.galbeto.sdk.manager;

import android.content.Context;

import com.galbeto.sdk.events.CacheResetEvent;
import com.galbeto.sdk.model.Visitor;

import java.util.Comparator;

/**
 * The visits of other users to the current user's profile, newest first.
 */
public class VisitorsManager extends BasicNotificationManager<Visitor> {

    public VisitorsManager(Context context) {
        super(context);
        app.getEventBus().register(this, CacheResetEvent.class);
    }

    @Override
    protected Comparator<? super Visitor> createComparator() {
        return new VisitorTimeComparator(this);
    }
}
