/*
 * Keeps all of FeaturesPaymentFragment's behaviour and changes only the inflated layout, so the
 * membership pager layout must contain every view the parent fragment looks up.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutIds;

/**
 * Membership step of the payment flow with the packages as cards in a pager.
 */
public class MembershipPaymentFragment extends FeaturesPaymentFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_pay_alt_membership_pager, container, false);
    }
}
