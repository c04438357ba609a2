/*
 * Handles taps on a message author's avatar in a chat room: it logs an analytics event, reads the
 * profile held by the tapped avatar view and asks the room's presenter to open that profile.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.widget.communication.ChatMessageUserAvatar;

import tn.network.core.models.data.profile.Profile;

class AvatarClickListener implements View.OnClickListener {

    final ChatRoomFragment fragment;

    AvatarClickListener(final ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getApp().getAnalyticsManager().trackEvent(GATracking.CustomEvent.CHATROOMS_CLICK_AVA_OK);
        Profile profile = ((ChatMessageUserAvatar) view).getProfile();
        fragment.chatPresenter.openProfile(profile);
    }
}
