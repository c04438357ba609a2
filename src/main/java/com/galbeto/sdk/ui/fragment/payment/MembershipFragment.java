/*
 * Keeps all of FeaturesFragment's list, selection and purchase logic and only inflates the
 * membership layout through getLayoutId.
 */
package com.galbeto.sdk.ui.fragment.payment;

import com.galbeto.sdk.LayoutIds;

/**
 * Membership step of the payment flow (shown to free users first): the membership packages as a
 * list, like the features step.
 */
public class MembershipFragment extends FeaturesFragment {

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_pay_alt_membership;
    }
}
