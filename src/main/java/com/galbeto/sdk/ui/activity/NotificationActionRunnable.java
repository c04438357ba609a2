/*
 * Turns the "notification_action" extra of a notification intent into navigation through the
 * fragment mediator. Most actions read a profile id from the extra keyed by Profile's class name
 * and open that profile. Mail opens a chat or the chat list, and a photo request may open photo
 * upload instead. An action it does not recognize does nothing.
 */
package com.galbeto.sdk.ui.activity;

import android.content.Intent;

import com.galbeto.sdk.model.MailMessage;

import tn.network.core.models.data.profile.Profile;

class NotificationActionRunnable implements Runnable {
    final MainActivity activity;
    final Intent intent;

    NotificationActionRunnable(MainActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getStringExtra("notification_action");
        if (action.equals("action_like")) {
            String profileId = intent.getStringExtra(Profile.class.getName());
            activity.app.getFragmentMediator().showProfile(profileId);
        } else if (action.equals("action_mail")) {
            // There are three outcomes. Without a MailMessage the chat list opens. A sender known
            // to the user manager gets its chat opened directly. An unknown sender is only
            // requested with the tag "NotificationAction", and no screen changes here.
            MailMessage mail = intent.getParcelableExtra(MailMessage.class.getName());
            if (mail == null) {
                activity.app.getFragmentMediator().showPrivateChats();
            } else {
                String profileId = mail.getSenderId();
                Profile user = activity.app.getUserManager().getProfile(profileId);
                if (user != null) {
                    activity.app.getFragmentMediator().openChat(user);
                } else {
                    activity.app.getAuthManager().requestProfile(profileId, "NotificationAction");
                }
            }
        } else if (action.equals("action_wink")) {
            String profileId = intent.getStringExtra(Profile.class.getName());
            activity.app.getFragmentMediator().showProfile(profileId);
        } else if (action.equals("action_visitor")) {
            String profileId = intent.getStringExtra(Profile.class.getName());
            activity.app.getFragmentMediator().showProfile(profileId);
        } else if (action.equals("action_activities")) {
            activity.app.getFragmentMediator().showActivities();
        } else if (action.equals("action_ask_for_photo")) {
            String profileId = intent.getStringExtra(Profile.class.getName());
            // The profile is looked up locally and passed as an object, unlike the other branches,
            // which pass the id.
            Profile profile = activity.app.getUserManager().getProfile(profileId);
            Profile me = activity.app.getUserManager().getCurrentUser();
            // With no current user, or a current user with zero photos, photo upload is shown
            // instead of the asking profile.
            if (me != null && me.getPhotoCount()!=0) {
                activity.app.getFragmentMediator().showProfile(profile);
            } else {
                activity.app.getFragmentMediator().showPhotoUpload(false);
            }
        } else if (action.equals("action_ask_for_photo_uploaded")) {
            String profileId = intent.getStringExtra(Profile.class.getName());
            activity.app.getFragmentMediator().showProfile(profileId);
        }

    }
}
