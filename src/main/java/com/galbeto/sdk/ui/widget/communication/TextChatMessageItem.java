/*
 * Text chat row that always shows an avatar and changes its look when the body contains the
 * highlight text. Other users' messages get alternate time, author and body colors, every message
 * gets an alternate background, and the avatar's cover triangle switches image. Colors are applied
 * after the base bind, so they override the layout defaults.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;

import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.model.ChatMessage;
import com.galbeto.sdk.ui.communications.ChatEntry;
import com.galbeto.sdk.util.ImageUtils;

import java.util.Arrays;
import java.util.List;

public class TextChatMessageItem extends ChatMessageItemView {

    /**
     * Order matters here. Index 0 is the plain cover triangle and index 1 the current-user one,
     * matching setImageByIndex in bindColors.
     */
    private static final List<Integer> coverTriangleIds =
            Arrays.asList(DrawableResources.ic_chat_photo_cover_triangle,
                    DrawableResources.ic_chat_photo_cover_triangle_for_current_user);

    protected String highlightText;

    public TextChatMessageItem(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    @Override
    protected void initAvatar() {
        super.initAvatar();

        avatar.setImageResourceIds(coverTriangleIds);
    }

    @Override
    protected boolean isAvatarVisible() {
        return true;
    }

    @Override
    protected String getBodyText(ChatEntry item) {
        return ((ChatMessage)item.getNotification()).getBody();
    }

    @Override
    public void bind(ChatEntry item) {
        super.bind(item);

        bindColors(item);
    }

    protected void bindColors(ChatEntry item) {

        ChatMessage msg = (ChatMessage)item.getNotification();

        boolean containsHighlight = containsHighlight(msg);

        // Own messages keep their layout colors; only other users' rows are recolored.
        if (!isSelf) {
            if (timeView != null) {
                timeView.setTextColor(application.getResources().getColor(
                        containsHighlight ? ColorResources.Communication_Message_Time_ForCurrentUser : ColorResources.Communication_Message_Time));
            }

            authorView.setTextColor(application.getResources().getColor(
                    containsHighlight ? ColorResources.Communication_Message_Author_ForCurrentUser : ColorResources.Communication_Message_Author));

            bodyView.setTextColor(application.getResources().getColor(
                    containsHighlight ? ColorResources.Communication_Message_Body_ForCurrentUser : ColorResources.Communication_Message_Body));
        }

        if (rootView != null) {
            int bgId = containsHighlight ? DrawableResources.bg_chat_message_for_current_user : DrawableResources.bg_chat_message;
            ImageUtils.setBackground(rootView, bgId);
        }

        // Switches the triangle only for a bound profile that does not belong to the current user.
        if (avatar.getProfile() != null && !userManager.isCurrentUser(msg.getSenderId())) {
            avatar.setImageByIndex(containsHighlight ? 1 : 0);
        }
    }

    protected boolean containsHighlight(ChatMessage chatMessage) {
        String body = chatMessage.getBody();

        // A null body never counts as highlighted. highlightText is expected to be set through
        // setHighlightText before any bind with a non-null body.
        if (body != null) {
            return body.contains(highlightText);
        } else {
            return false;
        }
    }

    public void setHighlightText(String text) {
        highlightText = text;
    }
}
