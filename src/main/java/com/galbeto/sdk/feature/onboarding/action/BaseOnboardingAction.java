/*
 * Shared base for onboarding actions, giving subclasses the application for manager lookups.
 */
package com.galbeto.sdk.feature.onboarding.action;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.onboarding.step.OnboardingStep;

public abstract class BaseOnboardingAction implements OnboardingStep {

    protected DatingApplication app;

    public BaseOnboardingAction(DatingApplication app){
        this.app = app;
    }

    @Override
    public boolean isCompleted() {
        // Returning false lets OnboardingRunner.onEvent drop this step from the head of its list
        // after a profile change.
        return false;
    }
}
