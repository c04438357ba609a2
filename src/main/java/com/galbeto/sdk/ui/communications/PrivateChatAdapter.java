/*
 * Extends the chat adapter for private conversations whose entries carry MailMessage
 * notifications. Images, videos, stickers and upsell messages get their own row views. Rows are
 * bound with extra state for images, such as approval status and blocked or reported views. The
 * load-more request from the base adapter is only passed on after requestLoadMore has been called.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.ui.widget.communication.ChatMessageItemView;
import com.galbeto.sdk.ui.widget.communication.ImageMessageItem;
import com.galbeto.sdk.ui.widget.communication.OnImageMessageListener;
import com.galbeto.sdk.ui.widget.communication.PrivateChatAdminMessageItem;
import com.galbeto.sdk.ui.widget.communication.PrivateChatMessageView;
import com.galbeto.sdk.ui.widget.communication.StickerMessageItem;
import com.galbeto.sdk.ui.widget.communication.VideoClickListener;
import com.galbeto.sdk.ui.widget.communication.VideoMessageItem;

import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.profile.Profile;

public class PrivateChatAdapter extends ActiveChatAdapter {
    private boolean selectionMode;
    private OnImageMessageListener imageListener;
    private VideoClickListener videoListener;
    private boolean loadMorePending;
    private boolean showImageProgress;
    private boolean showImageSpinner;

    public PrivateChatAdapter(Context context) {
        super(context);
    }

    @Override
    protected MessageViewType resolveViewType(int position) {
        // Every entry's notification must be a MailMessage, because the cast here would fail
        // otherwise.
        MailMessage m = (MailMessage) getItem(position).getNotification();
        MailType type = m.getType();

        Profile sender = getItem(position).getSenderProfile();

        boolean self = sender != null && userManager.isCurrentUser(sender);

        MessageViewType messageType;

        switch (type) {
            case IMB_IMAGE:
                messageType = self ? MessageViewType.IMAGE_SELF : MessageViewType.IMAGE;
                break;
            case IMB_VIDEO:
                messageType = self ? MessageViewType.VIDEO_SELF : MessageViewType.VIDEO;
                break;
            case STICKER:
                messageType = self ? MessageViewType.STICKER_SELF : MessageViewType.STICKER;
                break;
            // All four upsell kinds show as an admin row, whoever sent them.
            case UPSELL_FEATURES_FIRST:
            case UPSELL_FEATURES_SECOND:
            case UPSELL_MEMBERSHIP_FIRST:
            case UPSELL_MEMBERSHIP_SECOND:
                messageType = MessageViewType.ADMIN;
                break;
            default:
                messageType = super.resolveViewType(position);
        }

        return messageType;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        // Only incoming text rows have their cross-IMB flag set from the selection mode, and it is
        // set before the base bind.
        if (resolveViewType(index) == MessageViewType.DEFAULT) {
            ((PrivateChatMessageView) holder.itemView).setCrossImbEnabled(selectionMode);
        }

        super.onBindViewHolder(holder, index);
        ChatEntry item = getItem(index);

        if (resolveViewType(index) == MessageViewType.IMAGE) {
            ImageMessageItem messageItem = (ImageMessageItem) holder.itemView;

            // For incoming images the spinner flag takes priority, so the blocked view appears
            // only when the spinner flag is off and the progress flag is on.
            if (showImageSpinner) {
                messageItem.showReportedOrUpToView();
            } else {
                if (showImageProgress) {
                    messageItem.showBlocked();
                }
            }

            ImageMailMessage imb = (ImageMailMessage) item.getNotification();

            // A pending approval wins over a declined one.
            if (imb.getImbImage().isPhotoApprovePending()) {
                messageItem.showNotApproved();
            } else if (imb.getImbImage().isPhotoApproveDeclined()) {
                messageItem.showDeclined();
            }
        } else if(resolveViewType(index) == MessageViewType.IMAGE_SELF) {
            ImageMessageItem messageItem = (ImageMessageItem) holder.itemView;

            ImageMailMessage imb = (ImageMailMessage) item.getNotification();

            // On the user's own images, the approval indicator shows only while approval is
            // pending, and a declined image hides it and shows the declined state.
            if (imb.getImbImage().isPhotoApprovePending()) {
                messageItem.setApproveVisibility(View.VISIBLE);
            } else if (imb.getImbImage().isPhotoApproveDeclined()) {
                messageItem.setApproveVisibility(View.GONE);
                messageItem.showDeclined();
            } else {
                messageItem.setApproveVisibility(View.GONE);
            }
        }
    }

    @Override
    protected ChatMessageItemView createItemView(MessageViewType messageType) {
        ChatMessageItemView messageItemView;

        switch (messageType) {
            case IMAGE:
            case IMAGE_SELF:
                boolean self = messageType == MessageViewType.IMAGE_SELF;

                ImageMessageItem imageMessageItem = (ImageMessageItem) app.getViewFactory().createImageMessageItem(
                        self);
                messageItemView = imageMessageItem;
                // The image and video listeners are passed to each view when it is created, so set
                // them before the rows are built.
                imageMessageItem.setPhotoListener(imageListener);
                break;

            case VIDEO:
            case VIDEO_SELF:
                boolean selfVideo = messageType == MessageViewType.VIDEO_SELF;
                VideoMessageItem item = (VideoMessageItem) app.getViewFactory().createVideoMessageItem(
                        selfVideo);
                messageItemView = item;
                item.setVideoListener(videoListener);
                break;

            case STICKER:
            case STICKER_SELF:
                boolean stickerSelf = messageType == MessageViewType.STICKER_SELF;
                StickerMessageItem stickerItem = (StickerMessageItem)app.getViewFactory().createStickerMessageItem(stickerSelf);
                messageItemView = stickerItem;
                break;

            case ADMIN:
                messageItemView = (PrivateChatAdminMessageItem)app.getViewFactory().createAdminMessageItem();
                break;

            case DEFAULT:
            case DEFAULT_SELF:
            default:
                // Text rows, and any type not listed, use the base adapter's view.
                messageItemView = super.createItemView(messageType);
        }

        return messageItemView;
    }


    public void setImageListener(OnImageMessageListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setVideoListener(VideoClickListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setShowImageProgress(boolean show) {
        showImageProgress = show;
        // Rebinds all rows so the new flag reaches every image row on screen.
        notifyDataSetChanged();
    }

    public void setShowImageSpinner(boolean showImageSpinner) {
        this.showImageSpinner = showImageSpinner;
        notifyDataSetChanged();
    }



    @Override
    protected void loadMore() {
        // The load is one-shot: it is only passed on when requested, and then the flag is cleared,
        // so binding the first row again does not load twice.
        if (loadMorePending) {
            loadMorePending = false;
            super.loadMore();
        }
    }

    public void requestLoadMore() {
        loadMorePending = true;
    }

    public void setSelectionMode(boolean selectionMode) {
        // Does not notify the adapter, so the new mode applies to rows as they are next bound.
        this.selectionMode = selectionMode;
    }
}
