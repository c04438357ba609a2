/*
 * Click handler for asking another profile's owner for a photo: it records an analytics event,
 * posts a progress event tagged with the manager's progressTag, then sends the request for the
 * stored profile's id through the auth manager.
 */
package com.galbeto.sdk.manager;

import android.view.View;

import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.model.GATracking;

import tn.network.core.models.data.profile.Profile;

/**
 * Click listener for asking for Photo
 */

class AskForClickListener implements View.OnClickListener {

    final AskForManager manager;
    final Profile profile;
    AskForClickListener(AskForManager manager, Profile profile) {
        this.manager = manager;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        manager.app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.OTHERPROFILE_CLICK_ASKFOTOBTN_OK);
        manager.app.getEventBus().post(ProgressEvent.showEnabledProgress(manager.progressTag));
        manager.app.getAuthManager().askForPhoto(profile.getId());
    }

}
