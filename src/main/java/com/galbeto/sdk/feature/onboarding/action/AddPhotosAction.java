/*
 * Onboarding step that opens the photo upload dialog for a user without photos, once permission,
 * launch-count and dialog flags allow it.
 */
package com.galbeto.sdk.feature.onboarding.action;

import com.galbeto.sdk.DatingApplication;

public class AddPhotosAction extends BaseOnboardingAction {

    public AddPhotosAction(DatingApplication app) {
        super(app);
    }

    @Override
    public boolean isRequired() {
        boolean hasProfileImage = app.getUserManager().getCurrentUser().hasPhotos();
        // All five conditions must hold; a launch count of 1 fails, so the dialog can first appear
        // on the second launch.
        return app.getFacebookManager().hasPermissions() && !hasProfileImage && app.getSettingsManager().getLaunchCount() > 1 &&
                !app.getSettingsManager().isAddPhotosDialogShown() && !app.getSettingsManager().isAddPhotosDialogDisabled();
    }

    @Override
    public void perform() {
        app.getUiHelper().showUploadPhotoDialog();
    }
}
