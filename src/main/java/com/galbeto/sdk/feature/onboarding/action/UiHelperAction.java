/*
 * Onboarding step that shows the notice dialog when settings say the startup dialog should be
 * shown.
 */
package com.galbeto.sdk.feature.onboarding.action;

import com.galbeto.sdk.DatingApplication;

public class UiHelperAction extends BaseOnboardingAction {

    public UiHelperAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isRequired() {
        return app.getSettingsManager().shouldShowStartupDialog();
    }

    @Override
    public void perform() {
        app.getUiHelper().showNoticeDialog();
    }

}
