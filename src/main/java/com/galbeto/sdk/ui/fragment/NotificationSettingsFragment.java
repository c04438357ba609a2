/*
 * Lets the user toggle five notification flags held in a working copy of the user manager's
 * subscription data. The copy is cloned in onCreate and again after each successful
 * NotificationSubscriptionsAction. refreshView then shows the copy in the check boxes, or shows
 * the empty view when there is no data. Subclasses choose through getSubscription which
 * Subscription entry the boxes edit. On stop, the box states go into the copy, and only if it
 * differs from the stored data are clones stored and sent; the auth manager holds this fragment as
 * a listener between onStart and onStop.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.rey.material.widget.CheckBox;

import tn.network.core.models.data.notification.NotificationSubscriptionsData;
import tn.network.core.models.data.notification.NotificationSubscriptionsData.Subscription;
import tn.phoenix.api.actions.NotificationSubscriptionsAction;

public abstract class NotificationSettingsFragment extends BaseFragment {

    public CheckBox siteActivityBox;
    public CheckBox matchesBox;
    public CheckBox siteOffersBox;
    public CheckBox partnerOffersBox;
    public CheckBox serviceAlertsBox;
    /**
     * Working copy; it stays null while the user manager has no data, which makes refreshView show
     * the empty view and saveIfChanged do nothing.
     */
    protected NotificationSubscriptionsData subscription;
    private View settingsList;
    private View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_notification_settings_list, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the view exists so onViewCreated can display it at once.
        loadSubscription();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        refreshView();
    }

    protected void bindViews(View view) {
        settingsList = view.findViewById(ViewIds.settings_list);
        emptyView = view.findViewById(ViewIds.notifications_empty_view);
        // The five boxes are looked up inside settingsList, so they must be part of that layout.
        siteActivityBox = (CheckBox) settingsList.findViewById(ViewIds.site_activity_item);
        matchesBox = (CheckBox) settingsList.findViewById(ViewIds.matches_item);
        siteOffersBox = (CheckBox) settingsList.findViewById(ViewIds.site_offers_item);
        partnerOffersBox = (CheckBox) settingsList.findViewById(ViewIds.partner_site_item);
        serviceAlertsBox = (CheckBox) settingsList.findViewById(ViewIds.service_alert_item);
    }

    public void onServerAction(NotificationSubscriptionsAction action) {
        if (action.isSuccess()) {
            // On success the copy is reloaded, which discards box changes not yet saved; the view
            // is refreshed either way.
            loadSubscription();
        }
        refreshView();
    }

    @Override
    public void onStart() {
        super.onStart();
        getApp().getAuthManager().register(this);
    }

    private void loadSubscription() {
        // If the user manager has no data, the current copy is kept, which is null on first load.
        if (getApp().getUserManager().getNotificationSubscriptions() != null) {
            subscription = getApp().getUserManager().getNotificationSubscriptions().clone();
        }
    }

    protected void refreshView() {
        if (subscription == null) {
            settingsList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            settingsList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // getSubscription is called only after the working copy is known to be non-null.
            Subscription s = getSubscription();
            siteActivityBox.setCheckedImmediately(s.getSiteActivity().isEnabled());
            matchesBox.setCheckedImmediately(s.getMatches().isEnabled());
            siteOffersBox.setCheckedImmediately(s.getSiteOffers().isEnabled());
            partnerOffersBox.setCheckedImmediately(s.getPartnerSitesOffers().isEnabled());
            serviceAlertsBox.setCheckedImmediately(s.getServiceAlerts().isEnabled());
        }
    }

    abstract protected Subscription getSubscription();

    @Override
    public void onStop() {
        super.onStop();
        // onStop runs before onDestroyView, so the boxes are still bound when saveIfChanged reads
        // them.
        saveIfChanged();
        getApp().getAuthManager().unregister(this);
    }

    private void saveIfChanged() {
        NotificationSubscriptionsData original = getApp().getUserManager().getNotificationSubscriptions();

        if (subscription != null) {
            applyCheckedState();

            // An unchanged copy sends no request.
            if (!subscription.equals(original)) {
                // The user manager and the update request each get their own clone rather than the
                // working copy.
                getApp().getUserManager().setNotificationSubscriptions(subscription.clone());
                getApp().getAuthManager().updateNotificationSubscriptions(subscription.clone());
            }
        }
    }

    private void applyCheckedState() {
        getSubscription().setSiteActivity(siteActivityBox.isChecked());
        getSubscription().setMatches(matchesBox.isChecked());
        getSubscription().setSiteOffers(siteOffersBox.isChecked());
        getSubscription().setPartnerSitesOffers(partnerOffersBox.isChecked());
        getSubscription().setServiceAlerts(serviceAlertsBox.isChecked());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        matchesBox = null;
        siteActivityBox = null;
        serviceAlertsBox = null;
        siteOffersBox = null;
        partnerOffersBox = null;
    }
}
