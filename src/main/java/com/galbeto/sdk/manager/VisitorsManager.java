package com.galbeto.sdk.manager;

import android.content.Context;

import com.galbeto.sdk.model.Visitor;

import java.util.Comparator;

/**
 * The visits of other users to the current user's profile, newest first.
 */
public class VisitorsManager extends BasicNotificationManager<Visitor> {

    public VisitorsManager(Context context) {
        super(context);
    }

    @Override
    protected Comparator<? super Visitor> createComparator() {
        return new VisitorTimeComparator(this);
    }
}
