/*
 * On positive, marks the profile as changed in settings, flags the fragment mediator for refresh,
 * then posts a ProfileChangedEvent, so subscribers run with both flags already set.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.events.ProfileChangedEvent;
import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

class ProfileUpdateCallback extends SimpleDialogCallback {
    final DialogManager dialogManager;

    ProfileUpdateCallback(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onPositive() {
        dialogManager.application.getSettingsManager().setProfileChanged(true);
        dialogManager.application.getFragmentMediator().setRefreshNeeded(true);
        dialogManager.application.getEventBus().post(new ProfileChangedEvent());
    }
}
