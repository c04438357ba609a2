/*
 * Contract for an onboarding step: whether it applies, whether it counts as completed, and the
 * action to perform.
 */
package com.galbeto.sdk.onboarding.step;

public interface OnboardingStep {

    boolean isRequired();

    boolean isCompleted();

    void perform();
}
