/*
 * Builds the list-row views for search results, activity feeds and chat messages. Search rows
 * depend on connection speed, and chat text rows get a small dummy avatar as their empty image.
 */
package com.galbeto.sdk.tmpl.sd.ui;

import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.module.search.list.HorizontalPhotosSearchItem;
import com.galbeto.sdk.module.search.list.SearchListItemSinglePhoto;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.ui.ViewFactory;
import com.galbeto.sdk.ui.widget.activity.ActivityListItem;
import com.galbeto.sdk.ui.widget.activity.ActivityListItemLines;
import com.galbeto.sdk.ui.widget.communication.BoldNameChatMessageItem;
import com.galbeto.sdk.ui.widget.communication.ChatMessageItemView;
import com.galbeto.sdk.util.ConnectivityUtils;

public class ListItemFactory extends ViewFactory {
    public ListItemFactory(DatingApplication application) {
        super(application);
    }

    /**
     * On a slow connection each search row shows a single photo, otherwise a horizontal strip of
     * photos. Both the views and the speed check use the current activity from the fragment
     * mediator.
     */
    @Override
    public View createSearchPhotoItem() {
       return ConnectivityUtils.isSlowConnection(application.getFragmentMediator().getCurrentActivity())? new SearchListItemSinglePhoto(application.getFragmentMediator().getCurrentActivity()):new HorizontalPhotosSearchItem(application.getFragmentMediator().getCurrentActivity());
    }

    @Override
    public ActivityListItem createActivityListItem() {
        return new ActivityListItemLines(application);
    }

    @Override
    public ChatMessageItemView createTextMessageItem(boolean left) {
        // The left flag is passed unchanged to the message view.
        ChatMessageItemView chatItem = new BoldNameChatMessageItem(application, left);
        // The dummy must be set before loading no image, or the old or default placeholder would
        // show.
        chatItem.getAvatarImageSwitcher().setEmptyImage(DrawableResources.chat_dummy_small);
        chatItem.getAvatarImageSwitcher().loadImage(null);
        return chatItem;
    }
}
