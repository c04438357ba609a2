/*
 * Toggles the add-video dialog. A click shows it with the stored button view, and a click while it
 * shows dismisses it. Every click, whichever way it goes, first records an analytics event.
 */
package com.galbeto.sdk.module.profile.view;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class AddVideoClickListener implements View.OnClickListener {
    final OwnProfileFragment owner;
    final View view;

    AddVideoClickListener(OwnProfileFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        owner.getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.MYPROFILE_CLICK_ADDPHOTOBTN_OK);
        if (!owner.addVideoDialog.isDialogShowing()) {
            owner.addVideoDialog.showWithView(owner.getFragmentManager(), view);
        } else {
            owner.addVideoDialog.dismissDialog();
        }

    }
}
