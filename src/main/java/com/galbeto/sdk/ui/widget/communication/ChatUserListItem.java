package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ResAttr;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.ChatStatusManager;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.widget.UserPhotoSection;

import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.profile.Profile;

/**
 * Front row of a private chat list showing name, avatar, time, an indicator and either location or
 * a last-message summary.
 */
public class ChatUserListItem extends FrameLayout {

    /**
     * Custom unread state merged into the drawable state while the chat is active.
     */
    private static final int[] UNREAD_STATE = { ResAttr.state_unread };

    private UserPhotoSection avatar;
    private TextView nameView;
    private TextView timeView;
    protected ImageView newMessageIndicator;
    private TextView locationView;
    private DatingApplication app;

    private boolean chatActive;
    private boolean hasPhotos;
    private boolean videoAvailable;
    private boolean ageVisible;
    private boolean avatarVisible;
    private boolean newIndicatorVisible;
    private boolean onlineStatusFirst;
    private boolean locationVisible;

    private Profile profile;

    private ChatStatusManager chatStatusManager;

    public ChatUserListItem(Context context) {
        super(context);
        initViews();
    }

    public ChatUserListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setLocationVisibility(int locationVisibility) {
        locationView.setVisibility(locationVisibility);
    }

    protected void initViews() {
        app = (DatingApplication) getContext().getApplicationContext();
        chatStatusManager = app.getChatStatusManager();

        inflate(getContext(), LayoutIds.section_private_chat_list_front_view,
                this);
        locationView = (TextView) findViewById(ViewIds.chat_item_location);
        nameView = (TextView) findViewById(ViewIds.chat_item_screenname);
        timeView = (TextView) findViewById(ViewIds.chat_item_time);
        avatar = (UserPhotoSection) findViewById(ViewIds.chat_item_avatar);
        newMessageIndicator = (ImageView) findViewById(ViewIds.chat_new_message_indicator);

        avatarVisible = app.getResources().getBoolean(
                BoolResources.Communications_PrivateChatList_Avatar_AttrsVisible);
        newIndicatorVisible = app
                .getResources()
                .getBoolean(
                        BoolResources.Communications_PrivateChatList_NewIndicatorVisible);
        ageVisible = app.getResources().getBoolean(
                BoolResources.Communications_PrivateChatList_AgeVisible);
        onlineStatusFirst = app
                .getResources()
                .getBoolean(
                        BoolResources.Communications_PrivateChatList_OnlineStatusFirst);
        locationVisible = app
                .getResources()
                .getBoolean(
                        BoolResources.Communications_PrivateChatList_LocationVisible);

        setBackgroundResource(DrawableResources.bg_chat_list_item);

        avatar.setPlaceholderImage(DrawableResources.Chat_Avatar_Progress);
    }

    public void bind(CommunicationsChat chat, Profile profile) {
        this.profile = profile;

        // A null or not yet initialised profile shows the loading placeholder instead.
        if (profile != null && profile.isInited()) {
            chatActive = isChatActive(profile);
            hasPhotos = hasPhotoMessage(profile);
            // Video counts only when both the app feature flag and the per-profile setting allow
            // it.
            videoAvailable = app.getResources().getBoolean(
                    BoolResources.video_send_feature_is_enabled)
                    && isVideoSendEnabled(profile);
            boolean send = hasSentMessage(profile);
            updateName(profile);
            updateAvatar(profile);
            if (chat != null) {
                updateTime(chat);
            }

            updateNewIndicator();
            MailMessage lastMessage = getLastMessage(profile);

            // Location wins over the last-message summary; if neither applies the location view
            // keeps its previous text.
            if (locationVisible && profile.getGeo().getCity() != null
                    && profile.getGeo().getCountry() != null) {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(profile.getGeo().getCity() + ", "
                        + profile.getGeo().getCountry());
            } else if (lastMessage != null) {
                MailType type = lastMessage.getType();
                // Incoming video or image takes priority; otherwise the user's own sends are
                // checked video, then photo, then plain message.
                int text = StringResources.sent_you_message;
                if (type == MailType.IMB_VIDEO) {
                    text = StringResources.sent_you_video;
                } else if (type == MailType.IMB_IMAGE) {
                    text = StringResources.sent_you_photo;
                } else if (send) {
                    text = hasSentVideo(profile) ? StringResources.you_sent_video
                            : hasSentPhoto(profile) ? StringResources.you_sent_photo
                            : StringResources.you_sent_message;
                }

                locationView.setText(text);
            }

            // Needed so the unread state reflects the chatActive value just computed.
            refreshDrawableState();
        } else {
            showLoading();
        }
    }

    private void showLoading() {
        nameView.setText(app.getString(StringResources.loading));
        // Clears the online status icon set by updateName so a recycled row shows no stale icon.
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                nameView, null, null, null, null);
        avatar.setPlaceholderImage(DrawableResources.search_dummy_small);
        avatar.clear();
        locationView.setText("");

        if (timeView != null) {
            timeView.setText("");
        }

        newMessageIndicator.setVisibility(View.GONE);
    }

    public void setItemSelected(boolean selected) {
        nameView.setSelected(selected);
        locationView.setSelected(selected);
        setSelected(selected);
        refreshDrawableState();
    }

    private void updateNewIndicator() {
        boolean isNew = newIndicatorVisible
                && (chatActive || hasPhotos || videoAvailable);

        newMessageIndicator.setVisibility(isNew ? View.VISIBLE : View.GONE);

        if (isNew) {
            // Priority is video, then photo, then text.
            int newMessageIndicatorResId = videoAvailable ? DrawableResources.ic_message_video
                    : hasPhotos ? DrawableResources.ic_message_photo
                    : DrawableResources.ic_message_text;

            newMessageIndicator.setImageResource(newMessageIndicatorResId);
        }
    }

    protected void updateName(Profile profile) {
        // With ageVisible the name reads like "anna, 27"; otherwise only the login.
        String login = ageVisible ? String.format("%s, %s", profile.getLogin(),
                profile.getAge()) : String.format("%s", profile.getLogin());

        nameView.setText(login);

        // The online status icon goes next to the name only when the avatar does not show
        // attributes itself.
        if (!avatarVisible) {
            VectorDrawableCompat drawable = VectorDrawableCompat.create(
                    app.getResources(), app.getResourceManager().getStatusIcon(profile),
                    app.getTheme());

            if (onlineStatusFirst) {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        nameView, drawable, null, null, null);
            } else {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        nameView, null, null, drawable, null);
            }
        }
    }

    protected void updateAvatar(Profile profile) {
        avatar.setProfile(profile);
        avatar.applyChatStyle();

        if (avatarVisible) {
            avatar.showAttributes();
        } else {
            avatar.hideAttributes();
        }
    }

    protected void updateTime(CommunicationsChat chat) {
        if (timeView != null && chat.getItem() != null
                && chat.getItem().getNotification() != null) {
            long timeStamp = chat.getItem().getNotification().getTime();
            // Today's stamps show just the time; older ones show the date with an abbreviated
            // month.
            int flags = DateUtils.isToday(timeStamp) ? DateUtils.FORMAT_SHOW_TIME
                    : DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_ABBREV_MONTH;

            String time = DateUtils.formatDateTime(app, timeStamp, flags);

            timeView.setText(time);
        }
    }

    private boolean isChatActive(Profile profile) {
        return chatStatusManager.isChatActive(profile.getId());
    }

    private MailMessage getLastMessage(Profile profile) {
        return chatStatusManager.getLastMail(profile.getId());
    }

    private boolean hasPhotoMessage(Profile profile) {
        return chatStatusManager.hasPhotoMessage(profile.getId());
    }

    private boolean isVideoSendEnabled(Profile profile) {
        return chatStatusManager.isVideoSendEnabled(profile.getId());
    }

    private boolean hasSentMessage(Profile profile) {
        return chatStatusManager.hasSentMessage(profile.getId());
    }

    private boolean hasSentVideo(Profile profile) {
        return chatStatusManager.hasSentVideo(profile.getId());
    }

    private boolean hasSentPhoto(Profile profile) {
        return chatStatusManager.hasSentPhoto(profile.getId());
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so UNREAD_STATE can be merged without overflowing the array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (chatActive) {
            mergeDrawableStates(drawableState, UNREAD_STATE);
        }

        return drawableState;
    }

    public Profile getProfile() {
        return profile;
    }

}
