/*
 * Onboarding step that is always required: it opens the home screen and then posts a
 * ProfileChangedEvent.
 */
package com.galbeto.sdk.feature.onboarding.action;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.ProfileChangedEvent;

public class HomeAction extends BaseOnboardingAction {

    public HomeAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public void perform() {
        app.getFragmentMediator().showHome();
        // The event lets OnboardingRunner.onEvent remove this step from the head and run the next
        // one.
        app.getEventBus().post(new ProfileChangedEvent());
    }
}
