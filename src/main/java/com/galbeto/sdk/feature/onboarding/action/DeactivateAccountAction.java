/*
 * Onboarding step that shows a one-time confirmation message after account deactivation while the
 * settings flag marks that dialog as pending.
 */
package com.galbeto.sdk.feature.onboarding.action;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ui.dialog.DialogListener;

public class DeactivateAccountAction extends BaseOnboardingAction {

    public DeactivateAccountAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isRequired() {
        return app.getSettingsManager().isDeactivateAccountDialogPending();
    }

    @Override
    public void perform() {
        // Clearing the flag before showing the dialog makes isRequired false afterwards, so one
        // pending request yields one dialog.
        app.getSettingsManager().setDeactivateAccountDialogPending(false);
        // The localized template gets the app name filled in through String.format.
        String message = String.format(app.getString(StringResources.deactivate_account_happy),
                app.getString(StringResources.app_name));
        app.getUiHelper().showConfirmDialog((String) null, (DialogListener) null, message);
    }

}
