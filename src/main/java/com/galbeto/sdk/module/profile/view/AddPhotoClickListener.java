/*
 * Toggles the add-photo sheet. A click opens it anchored at the stored button, and a click while
 * it shows closes it. Every click, whether it opens or closes the sheet, records an analytics
 * event.
 */
package com.galbeto.sdk.module.profile.view;

import android.view.View;

import com.galbeto.sdk.model.GATracking;

class AddPhotoClickListener implements View.OnClickListener {
    final OwnProfileFragment owner;
    final View view;

    AddPhotoClickListener(OwnProfileFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        owner.getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.MYPROFILE_CLICK_ADDPHOTOBTN_OK);
        if (!owner.addPhotoDialog.isDialogShowing()) {
            owner.addPhotoDialog.showAt(owner.getFragmentManager(), view);
        } else {
            owner.addPhotoDialog.close();
        }
    }
}
