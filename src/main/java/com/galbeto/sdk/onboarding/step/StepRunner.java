/*
 * Single-method contract for running a sequence of steps, implemented by OnboardingRunner.
 */
package com.galbeto.sdk.onboarding.step;

public interface StepRunner {

    void run();

}
