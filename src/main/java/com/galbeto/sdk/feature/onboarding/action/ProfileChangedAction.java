/*
 * Always-required onboarding step that clears the profile-changed setting and announces the change
 * with a ProfileChangedEvent.
 */
package com.galbeto.sdk.feature.onboarding.action;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.events.ProfileChangedEvent;

public class ProfileChangedAction extends BaseOnboardingAction {

    public ProfileChangedAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isRequired() {
        return true;
    }

    @Override
    public void perform() {
        // The flag is reset before posting, so handlers of the event already see it cleared.
        app.getSettingsManager().setProfileChanged(false);
        app.getEventBus().post(new ProfileChangedEvent());
    }
}
