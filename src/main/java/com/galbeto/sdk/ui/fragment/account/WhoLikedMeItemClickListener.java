/*
 * On a grid tap, opens the liked user's profile, or the paywall when the payment manager has a
 * variant for the who-liked-me zone. In the free case it looks up the profile by the tapped user's
 * id, shows it through the fragment's mediator and then marks that user as read.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;
import android.widget.AdapterView;

import com.galbeto.sdk.model.payment.PaymentZone;

import tn.network.core.models.data.WhoLikedMeUser;
import tn.network.core.models.data.profile.Profile;

class WhoLikedMeItemClickListener implements AdapterView.OnItemClickListener {

    final WhoLikedMeFragment fragmentRef;

    WhoLikedMeItemClickListener(WhoLikedMeFragment fragment) {
        fragmentRef = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        boolean paymentRequired = fragmentRef.getApp().getPaymentManager().hasVariant(PaymentZone.WHO_LIKED_ME);
        if (!paymentRequired) {
            WhoLikedMeUser item = (WhoLikedMeUser) fragmentRef.adapter.getItem(position);
            Profile profile = fragmentRef.getApp().getUserManager().getProfile(item.getId());
            fragmentRef.getMediator().showProfile(profile);
            fragmentRef.handleUserClick(item);
        } else {
            fragmentRef.showPaywall();
        }
    }
}
