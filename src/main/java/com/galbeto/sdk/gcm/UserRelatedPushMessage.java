/*
 * Resolves the user named in a push intent to a Profile before a subclass acts on it. handle reads
 * the user id and uses the cached profile when there is one; otherwise it registers for
 * ProfileAction results and asks the auth manager to fetch it, and onServerAction takes up the
 * reply. loadProfile calls onProfileReady only once the property map is filled and a profile
 * exists, and otherwise keeps waiting for the next ProfileAction.
 */
package com.galbeto.sdk.gcm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.PropertyHelper;
import com.galbeto.sdk.util.Logger;

import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ProfileAction;

public abstract class UserRelatedPushMessage extends PushNotificationData {

    /**
     * Set in handle from the context; onServerAction and loadProfile rely on handle having run
     * first.
     */
    protected DatingApplication application;

    /**
     * User id awaiting a server reply; onServerAction looks the profile up again only for an
     * action carrying this id.
     */
    protected String userId2;

    protected Profile profile;

    public UserRelatedPushMessage(int actionType, int priority, String text) {
        super(actionType, priority, text);
    }

    @Override
    public void handle(Context context, Intent intent) {
        application = (DatingApplication) context.getApplicationContext();
        String userId = intent.getStringExtra(application.getPushMessageManager().getUserIdKey());
        // TextUtils.isEmpty treats null and "" alike, so the subclass fallback runs and no request
        // is made.
        if (TextUtils.isEmpty(userId)) {
            onProfileMissing();
        } else {
            profile = application.getUserManager().getProfile(userId);
            if (profile == null) {
                // Registering before the request puts the listener in place before the
                // ProfileAction reply is dispatched.
                application.getAuthManager().register(this, ProfileAction.class);
                userId2 = userId;
                application.getAuthManager().requestProfile(userId, "UserRelatedPushMessage.handle");
            } else {
                loadProfile();
            }
            Logger.log(getScreenName(), "ShowUserProfilePushMessage: handle " + userId);
        }
    }

    public void onServerAction(ProfileAction action) {
        String userId = action.getUserId();
        // For a matching id, a profile still missing from the cache after the reply becomes an
        // empty profile with only the id set, so the subclass still gets a profile.
        if (!TextUtils.isEmpty(userId) && userId.equals(userId2)) {
            profile = application.getUserManager().getProfile(userId2);
            if (profile == null) {
                profile = createEmptyProfile(userId2);
            }
        }
        // Runs for every ProfileAction; for another user's action the previous profile value is
        // kept.
        loadProfile();
    }

    private final void loadProfile() {
        // Unregisters first, so the object stays registered only while it is still waiting.
        application.getAuthManager().unregister(this, ProfileAction.class);
        // Both must be present: a cached profile while valuesMap is still empty waits for a later
        // ProfileAction.
        if (PropertyHelper.valuesMap.size() > 0 && profile != null) {
            onProfileReady();
        } else {
            application.getAuthManager().register(this, ProfileAction.class);
        }
    }

    private Profile createEmptyProfile(String userId) {
        Profile profile = application.getUserManager().createEmptyProfile();
        profile.setId(userId);
        return profile;
    }

    protected abstract void onProfileReady();

    protected abstract void onProfileMissing();

    protected abstract String getScreenName();

}
