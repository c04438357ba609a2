/*
 * On a positive dialog answer, deletes the stored profile through UserManager and then removes it
 * from the manager's lists; onCancel is not overridden here.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

import tn.network.core.models.data.profile.Profile;

class DeleteProfileCallback extends SimpleDialogCallback {
    final UserManager manager;
    final Profile profile;

    DeleteProfileCallback(UserManager manager, Profile profile) {
        this.manager = manager;
        this.profile = profile;
    }

    @Override
    public void onPositive() {
        manager.deleteProfile(profile);
        manager.removeProfileFromLists(profile);
    }
}
