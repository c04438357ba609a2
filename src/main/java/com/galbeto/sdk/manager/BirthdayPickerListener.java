/*
 * Age-picker callbacks for RegistrationManager: a chosen date is sent as the birthday together
 * with the gender the manager stored earlier, and cancelling hides the registration progress
 * indicator.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.ui.dialog.AgePickerListener;

class BirthdayPickerListener implements AgePickerListener {
    final RegistrationManager manager;

    BirthdayPickerListener(RegistrationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDateSelected(long millis) {
        manager.app.getAuthManager().sendBirthday(millis, manager.gender);
    }

    @Override
    public void onCancel() {
        manager.app.getEventBus().post(ProgressEvent.hideProgress(RegistrationManager.LOG_TAG));
    }
}
