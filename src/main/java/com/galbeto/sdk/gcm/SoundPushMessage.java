/*
 * Push message that opens a chat with the user named in the intent once their profile is loaded,
 * or the private chats list when the intent has no user id.
 */
package com.galbeto.sdk.gcm;

public class SoundPushMessage extends UserRelatedPushMessage {

    private final String screenName = "ShowMailPushMessage";

    public SoundPushMessage(int actionType, int priority, String text) {
        super(actionType, priority, text);
    }

    @Override
    protected void onProfileReady() {
        application.getFragmentMediator().openChat(profile);
    }

    @Override
    protected void onProfileMissing() {
        application.getFragmentMediator().showPrivateChats();
    }

    @Override
    protected String getScreenName() {
        return screenName;
    }
}
