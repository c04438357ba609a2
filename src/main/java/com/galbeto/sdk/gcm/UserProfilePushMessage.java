/*
 * Push message that opens the named user's profile once it is loaded, and the home screen when the
 * intent carries no user id.
 */
package com.galbeto.sdk.gcm;

import com.galbeto.sdk.util.Logger;

public class UserProfilePushMessage extends UserRelatedPushMessage {

    private final String screenName = "ShowUserProfilePushMessage";

    public UserProfilePushMessage(PushActionType type, int actionType, int priority, String text) {
        super(actionType, priority, text);
    }

    @Override
    protected void onProfileReady() {
        showProfile();
    }

    @Override
    protected void onProfileMissing() {
        // Reached only when the intent has an empty or missing user id.
        application.getFragmentMediator().showHome();
    }

    @Override
    protected String getScreenName() {
        return screenName;
    }

    /**
     * Subclasses may override it; it logs and shows the profile field that handle or
     * onServerAction filled in.
     */
    protected void showProfile() {
        Logger.log(getScreenName(), "=== Process user profile notification ===");
        application.getFragmentMediator().showProfile(profile);
    }

}
