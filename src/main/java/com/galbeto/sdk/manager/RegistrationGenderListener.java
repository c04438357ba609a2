/*
 * Gender-dialog callback for RegistrationManager: a selection is handed to onGenderSelected, which
 * decides whether to ask for a birthday next or to send the gender, and cancelling hides the
 * registration progress indicator.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.ui.dialog.GenderSelectionListener;

import tn.network.core.models.data.profile.Gender;

class RegistrationGenderListener implements GenderSelectionListener {
    final RegistrationManager manager;

    RegistrationGenderListener(RegistrationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGenderSelected(Gender gender) {
        manager.onGenderSelected(gender);
    }

    @Override
    public void onCancel() {
        manager.app.getEventBus().post(ProgressEvent.hideProgress(RegistrationManager.LOG_TAG));
    }
}
