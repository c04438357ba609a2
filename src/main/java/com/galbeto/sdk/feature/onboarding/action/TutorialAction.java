/*
 * Onboarding step that shows the tutorials when the tutorial manager reports the search tutorial
 * should be shown.
 */
package com.galbeto.sdk.feature.onboarding.action;

import com.galbeto.sdk.DatingApplication;

public class TutorialAction extends BaseOnboardingAction {

    public TutorialAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isRequired() {
        return app.getTutorialManager().shouldShowSearchTutorial();
    }

    @Override
    public void perform() {
        // Shows every tutorial the manager holds, not only the search one.
        app.getTutorialManager().showTutorials();
    }

}
