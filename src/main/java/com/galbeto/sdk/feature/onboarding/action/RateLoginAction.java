/*
 * Onboarding step that shows the rating dialog, tagged with the login source, when the popup
 * manager's launch-based check says to prompt.
 */
package com.galbeto.sdk.feature.onboarding.action;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.dialog.RatingSource;

public class RateLoginAction extends BaseOnboardingAction {

    public RateLoginAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isRequired() {
        // The launch-count rule lives entirely in the rate-the-app manager.
        return app.getRateTheAppPopupManager().shouldPromptByLaunches();
    }

    @Override
    public void perform() {
        app.getRateTheAppPopupManager().showRatingDialog(RatingSource.LOGIN);
    }
}
