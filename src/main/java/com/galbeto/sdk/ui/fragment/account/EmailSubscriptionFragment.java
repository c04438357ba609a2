/*
 * Limits the notification settings screen to email subscriptions and adds an unsubscribe-from-all
 * checkbox. While that box is checked, its listener disables and clears the individual category
 * boxes.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.fragment.NotificationSettingsFragment;
import com.rey.material.widget.CheckBox;

import tn.network.core.models.data.notification.NotificationSubscriptionsData;

public class EmailSubscriptionFragment extends NotificationSettingsFragment{

    private CheckBox unsubscribeAllCheckBox;

    @Override
    protected void bindViews(View view) {
        super.bindViews(view);
        unsubscribeAllCheckBox = (CheckBox) view.findViewById(ViewIds.unsubscribe_from_all_item);
        unsubscribeAllCheckBox.setVisibility(View.VISIBLE);
        // The listener reads the category boxes bound by super.bindViews, so the superclass call
        // has to come first.
        unsubscribeAllCheckBox.setOnCheckedChangeListener(new UnsubscribeAllCheckListener(this));
    }

    @Override
    protected NotificationSubscriptionsData.Subscription getSubscription() {
        return subscription.getSubscriptions().getEmail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment keeps no reference to a widget from a destroyed view.
        unsubscribeAllCheckBox = null;
    }
}
