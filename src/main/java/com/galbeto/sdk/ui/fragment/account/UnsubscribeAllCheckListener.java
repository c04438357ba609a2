/*
 * Keeps the five email category checkboxes in step with the unsubscribe-from-all box; the boxes
 * come from the fragment's superclass.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.widget.CompoundButton;

import com.rey.material.widget.CheckBox;

import java.util.Arrays;

class UnsubscribeAllCheckListener implements CompoundButton.OnCheckedChangeListener {

    final EmailSubscriptionFragment fragment;

    UnsubscribeAllCheckListener(EmailSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (CheckBox box : Arrays.asList(
                fragment.siteActivityBox,
                fragment.matchesBox,
                fragment.siteOffersBox,
                fragment.partnerOffersBox,
                fragment.serviceAlertsBox)){
            // Checking the box disables every category box and unchecks it. Unchecking only
            // re-enables them and does not restore earlier checks.
            box.setEnabled(!isChecked);
            if (isChecked){
                box.setCheckedImmediately(false);
            }

        }
    }
}
