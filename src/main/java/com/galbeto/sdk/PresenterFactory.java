/*
 * Builds a new presenter for each screen on every call, passing the shared application and the
 * caller's view, plus a chat mate or room id where the screen needs one. Nothing is cached, so
 * each call returns a fresh presenter.
 */
package com.galbeto.sdk;

import com.galbeto.sdk.chat.mailtype.ChatRoomPresenter;
import com.galbeto.sdk.chat.mailtype.GroupChatRoomPresenter;
import com.galbeto.sdk.chat.mailtype.PresenterContract;
import com.galbeto.sdk.chat.mailtype.PrivateChatPresenter;
import com.galbeto.sdk.chat.view.ChatListView;
import com.galbeto.sdk.chat.view.MailView;

import tn.network.core.models.data.profile.Profile;

/**
 * Creates the screens' presenters (DatingApplication.getPresenterFactory()).
 */
public class PresenterFactory {
    /**
     * Handed to every presenter. It is protected so that a subclass overriding a create method can
     * pass it on as well.
     */
    protected final DatingApplication app;

    public PresenterFactory(DatingApplication app) {
        this.app = app;
    }

    /**
     * Always builds a PrivateChatPresenter, but callers see only PresenterContract, so an override
     * may return another implementation.
     */
    public PresenterContract createPresenter(MailView view, Profile chatMate) {
        return new PrivateChatPresenter(app, view, chatMate);
    }

    /**
     * The argument order differs here: SearchResultsPresenter takes the view first and the app
     * second, while the other presenters take the app first.
     */
    public com.galbeto.sdk.search.results.SearchResultsPresenter createSearchResultsPresenter(com.galbeto.sdk.search.results.SearchResultsView view) {
        return new com.galbeto.sdk.search.results.SearchResultsPresenter(view, app);
    }

    public com.galbeto.sdk.likeornot.LikeOrNotPresenterContract createLikeOrNotPresenter(com.galbeto.sdk.likeornot.LikeOrNotView view) {
        return new com.galbeto.sdk.likeornot.LikeOrNotPresenter(app, view);
    }

    /**
     * The room id is passed through unchanged to the group chat presenter.
     */
    public ChatRoomPresenter createChatRoomPresenter(ChatListView view, String roomId) {
        return new GroupChatRoomPresenter(app, view, roomId);
    }

    public com.galbeto.sdk.mvp.login.presenter.LoginPresenter createLoginPresenter(com.galbeto.sdk.chatroom.view.LoginView view) {
        return new com.galbeto.sdk.mvp.login.presenter.LoginPresenter(app, view);
    }

    public com.galbeto.sdk.contactus.presenter.ContactUsPresenter createContactUsPresenter(com.galbeto.sdk.contactus.view.ContactUsView view) {
        return new com.galbeto.sdk.contactus.presenter.ContactUsPresenter(app, view);
    }
}
