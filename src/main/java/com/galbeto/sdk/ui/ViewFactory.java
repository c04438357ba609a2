/*
 * Builds the item views for search results, user grids and lists, chat messages, chat rooms,
 * banners, photo sections and payment options. Most views get the context the fragment mediator
 * reports at call time. createUserItem, the side banner, the photo section and the payment item
 * get the application itself. createUserItem picks a grid or list view through getLayoutMode,
 * which a subclass can override along with any factory method. Each call creates a new view,
 * except createEmptyItem, which returns null.
 */
package com.galbeto.sdk.ui;

import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.module.search.list.SearchListItemSinglePhoto;
import com.galbeto.sdk.module.search.list.SearchListItemSingleVideo;
import com.galbeto.sdk.ui.display.LayoutMode;
import com.galbeto.sdk.ui.widget.FilteredUserPhotoSection;
import com.galbeto.sdk.ui.widget.UserFavoriteListItem;
import com.galbeto.sdk.ui.widget.UserGridItem;
import com.galbeto.sdk.ui.widget.activity.ActivityListItem;
import com.galbeto.sdk.ui.widget.banner.SideBanner;
import com.galbeto.sdk.ui.widget.communication.ChatMessageItemView;
import com.galbeto.sdk.ui.widget.communication.ChatRoomListItem;
import com.galbeto.sdk.ui.widget.communication.ImageMessageItem;
import com.galbeto.sdk.ui.widget.communication.PrivateChatAdminMessageItem;
import com.galbeto.sdk.ui.widget.communication.PrivateChatMessageView;
import com.galbeto.sdk.ui.widget.communication.StickerMessageItem;
import com.galbeto.sdk.ui.widget.communication.TextChatMessageItem;
import com.galbeto.sdk.ui.widget.communication.VideoMessageItem;
import com.galbeto.sdk.ui.widget.payment.MembershipPaymentItem;
import com.galbeto.sdk.ui.widget.payment.PerDayMembershipPaymentItem;

public class ViewFactory {

    /**
     * Supplies the fragment mediator's context to most views and is passed as the context to the
     * others.
     */
    protected DatingApplication application;

    public ViewFactory(DatingApplication application) {
        this.application = application;
    }

    public View createSearchPhotoItem() {
        // The context is read again on each call, so each view is built for whichever context the
        // mediator holds at that moment.
        return new SearchListItemSinglePhoto(application.getFragmentMediator().getContext());
    }

    public View createSearchVideoItem() {
        return new SearchListItemSingleVideo(application.getFragmentMediator().getContext());
    }

    public View createEmptyItem() {
        // Returns null, so callers must handle having no view unless a subclass overrides this.
        return null;
    }

    public UserGridItem createUserGridItem() {
        return new UserGridItem(application.getFragmentMediator().getContext());
    }

    public ActivityListItem createActivityListItem() {
        return new ActivityListItem(application.getFragmentMediator().getContext());
    }

    /**
     * Each message kind has its own view class, but all are returned as ChatMessageItemView;
     * showAvatar is passed straight through.
     */
    public ChatMessageItemView createPrivateChatMessageView(boolean showAvatar) {
        return new PrivateChatMessageView(application.getFragmentMediator().getContext(), showAvatar);
    }

    public ChatMessageItemView createImageMessageItem(boolean showAvatar) {
        return new ImageMessageItem(application.getFragmentMediator().getContext(), showAvatar);
    }

    public ChatMessageItemView createVideoMessageItem(boolean showAvatar) {
        return new VideoMessageItem(application.getFragmentMediator().getContext(), showAvatar);
    }

    public ChatMessageItemView createStickerMessageItem(boolean showAvatar) {
        return new StickerMessageItem(application.getFragmentMediator().getContext(), showAvatar);
    }

    public ChatMessageItemView createTextMessageItem(boolean showAvatar) {
        return new TextChatMessageItem(application.getFragmentMediator().getContext(), showAvatar);
    }

    public ChatMessageItemView createAdminMessageItem() {
        return new PrivateChatAdminMessageItem(application.getFragmentMediator().getContext());
    }

    public ChatRoomListItem createChatRoomListItem() {
        return new ChatRoomListItem(application.getFragmentMediator().getContext());
    }

    public UserGridItem createUserItem() {
        UserGridItem view;
        // GRID gives a UserGridItem; LIST and any other mode fall through to UserFavoriteListItem,
        // which is returned under the UserGridItem type.
        switch (getLayoutMode()) {
            case GRID:
                view = new UserGridItem(application);
                break;
            case LIST:
            default:
                view = new UserFavoriteListItem(application);
                break;
        }
        return view;
    }

    /**
     * Always GRID here, so createUserItem returns a grid item unless a subclass overrides this to
     * return LIST.
     */
    public LayoutMode getLayoutMode() {
        return LayoutMode.GRID;
    }

    public SideBanner createSideBanner() {
        return new SideBanner(application);
    }

    public FilteredUserPhotoSection createFilteredPhotoSection() {
        return new FilteredUserPhotoSection(application);
    }

    public MembershipPaymentItem createMembershipPaymentItem() {
        // The declared type is MembershipPaymentItem, while the instance built is the per-day
        // variant.
        return new PerDayMembershipPaymentItem(application);
    }
}
