/*
 * Builds the onboarding step list on a runner obtained from the application and returns it as a
 * StepRunner; every call rebuilds the list from scratch.
 */
package com.galbeto.sdk.cache;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.feature.onboarding.action.AddPhotosAction;
import com.galbeto.sdk.feature.onboarding.action.DeactivateAccountAction;
import com.galbeto.sdk.feature.onboarding.action.HomeAction;
import com.galbeto.sdk.feature.onboarding.action.ProfileChangedAction;
import com.galbeto.sdk.feature.onboarding.action.QuizAction;
import com.galbeto.sdk.feature.onboarding.action.RateLoginAction;
import com.galbeto.sdk.feature.onboarding.action.TutorialAction;
import com.galbeto.sdk.feature.onboarding.action.UiHelperAction;
import com.galbeto.sdk.onboarding.step.OnboardingRunner;
import com.galbeto.sdk.onboarding.step.StepRunner;

/**
 * Keeps the app's start-up flow: the onboarding steps MainActivity runs once the user is in.
 */
public class CacheManager {
    /**
     * Passed to the runner lookup and to every step, so all steps share one application instance.
     */
    private final DatingApplication app;

    public CacheManager(DatingApplication app) {
        this.app = app;
    }

    /**
     * The onboarding runner, filled afresh: the start screen (HomeAction) first, then each prompt in
     * turn while it is required; each ProfileChangedEvent moves on to the next step.
     */
    public StepRunner getStepRunner() {
        // clear() drops any steps already on the runner before the list is rebuilt, so each call
        // leaves exactly these eight steps rather than appending another copy.
        OnboardingRunner runner = OnboardingRunner.getInstance(app);
        runner.clear();
        // Steps are added in the order shown, so moving an addStep line changes where that step
        // falls in the sequence.
        runner.addStep(new HomeAction(app));
        runner.addStep(new UiHelperAction(app));
        runner.addStep(new QuizAction(app));
        runner.addStep(new TutorialAction(app));
        runner.addStep(new RateLoginAction(app));
        runner.addStep(new AddPhotosAction(app));
        runner.addStep(new DeactivateAccountAction(app));
        runner.addStep(new ProfileChangedAction(app));
        return runner;
    }
}
