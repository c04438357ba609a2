/*
 * Handles taps on notification content by tracking analytics for some types, posting the
 * notification data on the event bus and sliding the view out.
 */
package com.galbeto.sdk.ui.widget.notification;

import android.view.View;

import com.galbeto.sdk.events.NotificationDataEvent;
import com.galbeto.sdk.model.GATracking;

class NotificationViewClickListener implements View.OnClickListener {

    final NotificationView view;

    NotificationViewClickListener(NotificationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // The event carries the data that bind stored; a click before bind fails here.
        NotificationDataEvent event = new NotificationDataEvent(this.view.notificationData);
        // Only SHOW_MAIL and SHOW_USER send an analytics event; every other type goes straight to
        // posting.
        switch (this.view.notificationData.getType()) {
            case SHOW_MAIL:
                this.view.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.CLICK_NEWMSGMESSAGE_OK);
                break;
            case SHOW_USER:
                this.view.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.CLICK_VISITPROFILEMESSAGE_OK);
                break;
        }
        // The event is posted before the exit animation starts, so subscribers act while the view
        // is still animating.
        this.view.eventBus.post(event);
        this.view.slideOut();
    }
}
