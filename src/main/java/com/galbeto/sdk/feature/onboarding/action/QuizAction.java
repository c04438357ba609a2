/*
 * Onboarding step that opens the quiz when the build resource enables it and settings do not yet
 * record it as completed.
 */
package com.galbeto.sdk.feature.onboarding.action;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;

public class QuizAction extends BaseOnboardingAction {

    public QuizAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isRequired() {
        return app.getResources().getBoolean(BoolResources.show_quiz_enabled) && !app.getSettingsManager().isQuizCompleted();
    }

    @Override
    public boolean isCompleted() {
        // Reporting completed keeps this step at the head of the runner's list while the quiz is
        // still required.
        return true;
    }

    @Override
    public void perform() {
        app.getFragmentMediator().showQuiz();
    }
}
