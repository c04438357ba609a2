/*
 * Handles taps on notification list items. After logging the click, it maps the list position to
 * an adapter position to fetch the notification. In MARK mode it then toggles the row's checked
 * state; otherwise the mediator and the fragment handle the notification.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;
import android.widget.AdapterView;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.NotificationData;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {
    final NotificationListFragment fragment;

    NotificationItemClickListener(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
        fragment.getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.ACTIVITIES_CLICK_ACTIVITYITEM_OK);

        final int actualPosition = fragment.toAdapterPosition(position);
        final NotificationData item = fragment.adapter.getNotification(actualPosition);
        // Redraws the row at the tapped list position.
        fragment.adapter.notifyItemChanged(position);
        if (fragment.getMode() == SelectionMode.MARK) {
            fragment.toggleChecked(position);
        } else {
            fragment.cachedItems.get(actualPosition).getSenderId();
            fragment.getMediator().handleNotification(item, false);
            fragment.handleItemClick(item);
        }
    }
}
