/*
 * Single, process-wide runner for an ordered list of onboarding steps. run performs only the first
 * step whose isRequired is true. Each ProfileChangedEvent from the event bus may drop the head
 * step and run the list again, so steps advance one at a time.
 */
package com.galbeto.sdk.onboarding.step;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.ProfileChangedEvent;

import java.util.ArrayList;
import java.util.List;

public class OnboardingRunner implements StepRunner {

    private static OnboardingRunner instance;

    private List<OnboardingStep> steps = new ArrayList<>();

    private OnboardingRunner(DatingApplication app) {
        app.getEventBus().register(this);
    }

    /**
     * Lazy singleton with no synchronization; only the first call's app is used, to register with
     * the event bus.
     */
    public static OnboardingRunner getInstance(DatingApplication app){
        if(instance == null){
            instance = new OnboardingRunner(app);
        }
        return instance;
    }

    public void clear(){
        steps.clear();
    }

    public void addStep(OnboardingStep step){
        this.steps.add(step);
    }

    @Override
    public void run() {
        for(OnboardingStep step : steps){
            if(step.isRequired()){
                step.perform();
                // Stops after one step; later steps wait for a ProfileChangedEvent to be tried.
                break;
            }
        }
    }

    public void onEvent(ProfileChangedEvent event){
        if(steps.size() > 0){
            OnboardingStep step = steps.get(0);
            // The head is removed when it is no longer required or not completed: QuizAction stays
            // while its quiz is pending, but HomeAction is removed and run starts over.
            if(!step.isRequired() || !step.isCompleted()){
                steps.remove(0);
                run();
            }
        }
    }
}
