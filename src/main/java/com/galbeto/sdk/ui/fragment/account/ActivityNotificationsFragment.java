/*
 * Reuses NotificationSettingsFragment and only picks which subscription the switches bind to: the
 * push entry of the loaded subscription data.
 */
package com.galbeto.sdk.ui.fragment.account;

import com.galbeto.sdk.ui.fragment.NotificationSettingsFragment;

import tn.network.core.models.data.notification.NotificationSubscriptionsData;

/**
 * Settings > push notifications: the same five switches as the email screen, for push messages.
 */
public class ActivityNotificationsFragment extends NotificationSettingsFragment {

    @Override
    protected NotificationSubscriptionsData.Subscription getSubscription() {
        return subscription.getSubscriptions().getPush();
    }
}
