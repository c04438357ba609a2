/*
 * Drives a one-to-one chat screen with a single chat mate. init reads the saved read restriction,
 * requests the chat mate's profile, loads stored history asynchronously through
 * MessagesLoadCallback and asks the server for the first history page. Every batch of entries goes
 * through setMessages, which merges the batch into one time-sorted list. It then derives a read
 * restriction (FREE, PHOTO, VIDEO or SIMPLE) from any payment-banner message. That restriction is
 * stored per chat mate and decides what the view and the sender section show. Event-bus onEvent
 * handlers and server/RPC callbacks take effect only between subscribe and unsubscribe. History
 * paging shares offset, historyRequested and skipScroll with the ChatHistoryAction handler.
 */
package com.galbeto.sdk.chat.mailtype;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.chat.view.MailView;
import com.galbeto.sdk.database.ChatRestrictionStorage;
import com.galbeto.sdk.database.DatabaseManager;
import com.galbeto.sdk.database.MessagesStorage;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.MessagesChangedEvent;
import com.galbeto.sdk.events.PaidStatusGainedEvent;
import com.galbeto.sdk.events.PaymentStateChangedEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.manager.MessageType;
import com.galbeto.sdk.model.ChatReadRestriction;
import com.galbeto.sdk.model.GATracking.Action;
import com.galbeto.sdk.model.GATracking.Category;
import com.galbeto.sdk.model.GATracking.CustomEvent;
import com.galbeto.sdk.model.GATracking.Label;
import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.MailMessage.MailFolder;
import com.galbeto.sdk.model.StickerMailMessage;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.ui.communications.ChatEntry;
import com.galbeto.sdk.ui.communications.MessageSource;
import com.galbeto.sdk.ui.communications.PrivateChatAdapter;
import com.galbeto.sdk.ui.widget.SenderSection;
import com.galbeto.sdk.ui.widget.module.AdvancedSenderSection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import tn.network.core.models.data.ReadMessages;
import tn.network.core.models.data.VideoSendApproved;
import tn.network.core.models.data.VideoSendDeclined;
import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.payment.BehaviourBannerData;
import tn.network.core.models.data.payment.PaymentVariantData;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.BlockUserAction;
import tn.phoenix.api.actions.ChatHistoryAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.UnblockUserAction;
import tn.phoenix.api.actions.UploadPhotoToSendAction;
import tn.phoenix.api.actions.UploadVideoToSendAction;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;
import tn.phoenix.api.actions.reportUser.ReportUserAction;

public class PrivateChatPresenter implements PresenterContract {
    private static final String TAG = PrivateChatPresenter.class.getName();

    final DatingApplication app;
    final MailView view;

    /**
     * The merged, time-sorted entries. getMessages returns this same list, so the adapter sees
     * every change made here.
     */
    private List<ChatEntry> messages = new ArrayList<>();

    /**
     * Entries that arrived one at a time while the view was detached. They count as unread until
     * onChatItemViewed removes them.
     */
    protected List<ChatEntry> pendingMessages = new ArrayList<>();

    private DatabaseManager databaseManager;
    /**
     * Stays null until loadRestriction runs. isChatFree dereferences it, so any code that reaches
     * isChatFree must run after loadRestriction.
     */
    private ChatReadRestriction restriction;
    private ChatRestrictionStorage restrictionStore;
    private Profile chatMate;
    /**
     * Set when the pay banner is clicked and cleared by the next ChatHistoryAction for this chat
     * mate. While it is set, onResume and a gained paid status show progress.
     */
    private boolean payBannerPending;
    /**
     * Starts true so the first loadMoreHistory can request a page. setMessages recomputes it from
     * the list.
     */
    private boolean hasMessages = true;
    /**
     * Set while a history page is requested; the answer for this chat mate clears it, so each
     * top-scroll loads the next older page.
     */
    private boolean historyRequested = false;

    /**
     * Paging offset for the next history request. Successful history answers update it, and
     * resetOffset sets it back to 0.
     */
    private int offset;

    /**
     * Set by loadMoreHistory so that the next scrollToBottom keeps the current position instead of
     * jumping to the newest entry.
     */
    protected boolean skipScroll = false;

    private Comparator<ChatEntry> comparator = new MailMessageComparator(this);

    /**
     * chatMate may be null here; restoreState can fill it before init runs.
     */
    public PrivateChatPresenter(DatingApplication app, MailView view, Profile chatMate) {
        this.app = app;
        this.view = view;
        this.chatMate = chatMate;
    }

    /**
     * With no chat mate the screen navigates back and nothing else is set up. Otherwise
     * restrictionStore must be assigned before refreshChat, because loadRestriction reads from it.
     */
    @Override
    public void init() {
        if (chatMate != null) {
            databaseManager = app.getDatabaseManager();
            restrictionStore = databaseManager.getRestrictionStorage();

            PrivateChatAdapter adapter = view.getAdapter();
            adapter.setShowImageProgress(chatMate.isBlockedUser());
            adapter.setShowImageSpinner(chatMate.isReportedUser());
            adapter.setCompact(chatMate.isUserAdmin());

            view.showProfile(chatMate);

            // Network and storage loading happen only for an authorized user; the profile header
            // and adapter flags are set up either way.
            if (app.getAuthManager().isAuthorized()) {
                refreshChat();
            }
        } else {
            app.getFragmentMediator().goBack();
        }
    }

    /**
     * loadRestriction runs before reloadMessages, so restriction is already set when the loaded
     * entries trigger updateReadState and isChatFree.
     */
    private void refreshChat() {
        requestChatMateInfo();
        loadRestriction();
        reloadMessages();
    }

    private void requestChatMateInfo() {
        app.getAuthManager().requestProfile(chatMate.getId(), "PrivateChatPresenter.requestChatMateInfo");
        // Banner visibility is updated here only when the profile already carries banner data;
        // otherwise the later ProfileAction answer triggers it.
        if (chatMate.getBehaviourBanner() != null) {
            updateBannerVisibility();
        }
    }

    public void onEvent(ChatUpdateEvent event) {
        refreshChat();
    }

    /**
     * A change reaches the view and storage only when the new value differs. Applying FREE while
     * FREE is already set does nothing.
     */
    private void applyRestriction(ChatReadRestriction value) {
        if (!value.equals(restriction)) {
            restriction = value;
            view.setReadRestriction(value);
            saveRestriction(restriction);
        }
    }

    private void loadRestriction() {
        applyRestriction(restrictionStore.getRestriction(chatMate.getId()));
        updateSenderSection();
    }

    private void saveRestriction(ChatReadRestriction restriction) {
        restrictionStore.saveRestriction(chatMate.getId(), restriction);
    }

    /**
     * A free read-status offer needs three things at once: a read-status payment variant, a free
     * chat, and a banner not yet closed for this chat mate.
     */
    private boolean isFreeReadAllowed() {
        return app.getPaymentManager().hasReadStatusVariant() && isChatFree() && !app.getUserManager().isReadStatusBannerClosed(chatMate.getId());
    }

    @Override
    public void closeReadStatusBanner() {
        app.getUserManager().closeReadStatusBanner(chatMate.getId());
        // The closed state is stored per chat mate first, so the recomputation here returns false.
        view.setProgressVisible(isFreeReadAllowed());
    }

    @Override
    public void onReadStatusBannerClicked() {
        app.getPaymentManager().purchaseForZone(PaymentZone.READ_MESSAGE_STATUS);
    }

    /**
     * A chat is free only if no banner restriction applies and the chat mate is not blocked, has
     * not blocked the user, is not an admin and is not reported.
     */
    private boolean isChatFree() {
        boolean isReportedAsChatMate = chatMate.isReportedUser();

        return restriction.equals(ChatReadRestriction.FREE)
                && ! chatMate.isBlockedUser()
                && !chatMate.isBlockedByUser()
                && !chatMate.isUserAdmin()
                && !isReportedAsChatMate;
    }

    /**
     * Pushes the chat mate's flags and the current restriction to the adapter, the loading
     * indicators and the sender section. Callers run it after any change to restriction or
     * chatMate.
     */
    private void updateSenderSection() {
        if (chatMate == null) return;
        view.getAdapter().setShowImageProgress(chatMate.isBlockedUser());
        view.getAdapter().setShowImageSpinner(chatMate.isReportedUser());

        if (restriction == ChatReadRestriction.FREE && chatMate.isReportedUser()) {
            view.showLoading();
        } else {
            view.markAllRead();
        }

        // For example, with FREE and a chat mate who blocked the user but is not blocked or
        // reported, setRefreshing(false) is called.
        if (restriction == ChatReadRestriction.FREE && (chatMate.isBlockedUser() || chatMate.isBlockedByUser())) {
            if (!chatMate.isReportedUser()) {
                view.setRefreshing(chatMate.isBlockedUser());
            } else {
                view.hideLoading();
            }
        } else {
            view.hideLoading();
        }

        boolean chatFree = isChatFree();

        SenderSection section = view.getSenderSection();

        // Text input shows only in a free chat. The video button is touched only when the feature
        // flag is on, and the view must then supply an AdvancedSenderSection for the cast to
        // succeed.
        if (chatFree) {
            section.setVisibility(View.VISIBLE);
            section.setPhotoButtonVisible(chatMate.isPhotoChatAvailable());
            if (app.getResources().getBoolean(BoolResources.video_send_feature_is_enabled)) {
                ((AdvancedSenderSection) section).setVideoButtonVisible(chatMate.isSendVideoAvailable());
            }
        } else {
            section.setVisibility(View.GONE);
        }

        view.setProgressVisible(isFreeReadAllowed());
    }

    /**
     * The banner comes from the chat mate's profile when present; otherwise it comes from the
     * oldest image message whose photo banner has actions. Looking up that message also sets the
     * payment zone and pending action.
     */
    @Override
    public void onViewSentPhotosClicked() {
        PaymentVariantData viewSentPhotosBanner = null;
        if (chatMate.getBehaviourBanner() != null) {
            viewSentPhotosBanner = chatMate.getBehaviourBanner().getViewSentPhotosBanner();
        } else {
            MailMessage message = findPhotoBannerMessage();
            if (message != null && message.getBehaviourBanners() != null) {
                viewSentPhotosBanner = message.getBehaviourBanners().getViewSentPhotosBanner();
            }
        }
        viewSentPhotosBanner.setVia(PaymentZone.VIEW_SENT_PHOTOS.getPhoenixZone());
        app.getPaymentManager().purchaseDefault(viewSentPhotosBanner);
        markMessageRead();
    }

    @Override
    public void onPayBannerClicked() {
        app.getAnalyticsManager().trackEvent(CustomEvent.PRIVATECHAT_CLICK_PAYBANNER_OK);
        // The flag is raised before the purchase starts, so progress can be shown on resume until
        // the next history answer clears it.
        payBannerPending = true;
        markMessageRead();
        openMessageBanner();
    }

    @Override
    public void sendText(String text) {
        // Null or empty text sends nothing, but the input is cleared in every case.
        if (text != null && text.length() > 0) {
            trackClick(Label.USER);

            ChatEntry last = findLastMessageFromChatMate();
            // The reply follows the channel of the chat mate's latest message. If that message is
            // of any type other than CHAT it goes as MAIL; if the chat mate has sent nothing, it
            // goes as CHAT.
            if (last != null && ((MailMessage)last.getNotification()).getType() != MailType.CHAT) {
                sendMessage(text, MessageSource.MAIL);
            } else {
                sendMessage(text, MessageSource.CHAT);
            }
            app.getAnalyticsManager().trackEvent(CustomEvent.PRIVATECHAT_CLICK_SENDTXTMSG_OK);
        }
        view.getSenderSection().clearInput();
    }

    /**
     * Walks from the end of the time-sorted list, so the first match is the chat mate's newest
     * entry.
     */
    private ChatEntry findLastMessageFromChatMate() {
        for (int j = messages.size()-1; j >= 0 ; j--) {
            ChatEntry item = messages.get(j);
            if (item.getNotification().getSenderId().equals(chatMate.getId())) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void loadMoreHistory() {
        // The flag blocks duplicate page requests until a history answer for this chat mate
        // arrives. An empty list stops paging altogether.
        if (!historyRequested && hasMessages) {
            historyRequested = true;
            skipScroll = true;
            app.getAuthManager().requestChatHistory(chatMate.getId(), offset);
        }
    }

    @Override
    public void scrollToBottom() {
        // skipScroll is consumed once, so only the scroll right after a history request is
        // skipped.
        if (skipScroll) {
            skipScroll = false;
        } else if (messages.size() > 0) {
            view.scrollToPosition(messages.size()-1);
        }
    }

    @Override
    public void subscribe() {
        // Registers with the event bus, auth callbacks and RPC actions. unsubscribe mirrors all
        // three, and the two must be called in pairs.
        app.getEventBus().register(this);
        app.getAuthManager().register(this);
        app.getAuthManager().registerRpcActions(this);
    }

    @Override
    public void unsubscribe() {
        app.getEventBus().unregister(this);
        app.getAuthManager().unregister(this);
        app.getAuthManager().unregisterRpcActions(this);
    }

    @Override
    public void onResume() {
        if (payBannerPending) {
            app.getEventBus().post(ProgressEvent.showEnabledProgress(TAG));
        }
    }

    @Override
    public void restoreState(Bundle args) {
        // Restores the chat mate only when none was passed in, using the same key that saveState
        // writes.
        if (args != null && chatMate == null) {
            this.chatMate = args.getParcelable("extras_key_chatmate");
        }
    }

    @Override
    public void saveState(Bundle args) {
        args.putParcelable("extras_key_chatmate", chatMate);
    }

    @Override
    public void openChatMateProfile() {
        app.getFragmentMediator().showProfile(chatMate);
    }

    @Override
    public void onChatItemClicked(ChatEntry message) {
    }

    /**
     * An image banner message uses its photos banner. Any other banner message uses its Uptoread
     * banner, falling back to the MAIL_READ payment variant, and the message supplies the via
     * name.
     */
    private void openMessageBanner() {
        MailMessage message = findBannerMessage();
        PaymentVariantData viewSentPhotosBanner;
        if (message.getType().equals(MailType.IMB_IMAGE)) {
            viewSentPhotosBanner = message.getBehaviourBanners().getViewSentPhotosBanner();
        } else {
            viewSentPhotosBanner = message.getBehaviourBanners().getUserprofileUptoread();
            if (viewSentPhotosBanner == null) {
                viewSentPhotosBanner = app.getPaymentManager().getVariant(PaymentZone.MAIL_READ);
            }
        }
        viewSentPhotosBanner.setVia(message.getViaNameForMailType());
        app.getPaymentManager().purchaseDefault(viewSentPhotosBanner);
    }

    private boolean isChatMateAdmin() {
        return chatMate.isUserAdmin();
    }

    private boolean isChatMateBlocked() {
        // Blocked counts either by the profile flag or by membership in the local blocked-users
        // list, which is checked with equals.
        return chatMate.isBlockedUser() || app.getUserManager().getBlockedUsers().contains(chatMate);
    }

    @Override
    public void prepareMenu(final Menu menu) {
        // For admins the whole profile menu is hidden. For everyone else the block item's title
        // toggles between block and unblock.
        if (isChatMateAdmin()) {
            menu.findItem(ViewIds.profile_menu).setVisible(false);
        } else {
            MenuItem item = menu.findItem(ViewIds.profile_menu_action_block);
            if (item != null) {
                if (isChatMateBlocked()) item.setTitle(StringResources.unblock);
                else item.setTitle(StringResources.block);
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        boolean signal = true;
        // Returns true only for the block and report items, so other items stay with the caller.
        if (item.getItemId() == ViewIds.profile_menu_action_block) {
            blockUser();
        } else if (item.getItemId() == ViewIds.profile_menu_action_report) {
            reportUser();
        } else {
            signal = false;
        }
        return signal;
    }

    @Override
    public void onChatItemViewed(ChatEntry chatItem) {
        // Entries that are not pending are ignored, so the unread count changes only when a
        // pending entry is seen.
        if (pendingMessages.contains(chatItem)) {
            pendingMessages.remove(chatItem);
            updateUnreadCount();
        }
    }

    private void trackClick(Label label) {
        app.getAnalyticsManager().trackEvent(Category.CHAT, Action.CLICK, label);
    }

    private void markMessageRead() {
        // The payment zone is set before findBannerMessage runs. The finder then overrides it for
        // a video or photo banner, so the final zone depends on which banner it found. Types not
        // listed in the switch track no event.
        app.getPaymentManager().setPaymentZone(PaymentZone.CHAT_PRIVATE);
        app.getChatManager().setPendingAction(MessageType.READ_MESSAGE);
        switch (findBannerMessage().getType()) {
            case CHAT:
                app.getAnalyticsManager().trackEvent(CustomEvent.VIA_CHATREAD_OK);
                break;
            case FLIRTCAST:
                app.getAnalyticsManager().trackEvent(CustomEvent.VIA_CHATREAD_2_OK);
                break;
            case AUTOREPLY_WINK:
                app.getAnalyticsManager().trackEvent(CustomEvent.VIA_CHATREAD_3_OK);
                break;
            case AUTOREPLY_FRIENDSHIP_REQUEST:
                app.getAnalyticsManager().trackEvent(CustomEvent.VIA_CHATREAD_4_OK);
                break;
            case AUTOREPLY_MAIL:
                app.getAnalyticsManager().trackEvent(CustomEvent.VIA_CHATREAD_5_OK);
                break;
            case AUTOREPLY_PROFILE_VIEW:
                app.getAnalyticsManager().trackEvent(CustomEvent.VIA_CHATREAD_6_OK);
                break;
            case AUTOREPLY_FLIRTCAST:
                app.getAnalyticsManager().trackEvent(CustomEvent.VIA_CHATREAD_7_OK);
                break;
        }
    }

    /**
     * Works like the photo variant with video banners, except that it does not mark a message as
     * read.
     */
    @Override
    public void onViewSentVideosClicked() {
        PaymentVariantData viewSentVideosBanner = null;
        if (chatMate.getBehaviourBanner() != null) {
            viewSentVideosBanner = chatMate.getBehaviourBanner().getViewSentVideosBanner();
        } else {
            MailMessage message = findVideoBannerMessage();
            if (message != null && message.getBehaviourBanners() != null) {
                viewSentVideosBanner = message.getBehaviourBanners().getViewSentVideosBanner();
            }
        }
        viewSentVideosBanner.setVia(PaymentZone.VIEW_SENT_VIDEOS.getPhoenixZone());
        app.getPaymentManager().purchaseDefault(viewSentVideosBanner);
    }

    @Override
    public void onImageClicked(ImageMailMessage message) {
        // Blocked or reported chat mates show a toast instead of opening the photo; onVideoClicked
        // applies the same rule.
        if (chatMate.isBlockedUser() || chatMate.isReportedUser()) {
            Toast.makeText(app, app.getResources().getString(StringResources.send_photo_cant_view_photos_from_chat), Toast.LENGTH_SHORT).show();
        } else {
            app.getFragmentMediator().showSentPhoto(message.getId());
        }
    }

    @Override
    public void onVideoClicked(VideoMailMessage message) {
        if (chatMate.isBlockedUser() || chatMate.isReportedUser()) {
            Toast.makeText(app, app.getResources().getString(StringResources.send_video_cant_view_videos_from_chat), Toast.LENGTH_SHORT).show();
        } else {
            app.getFragmentMediator().showSentVideo(message.getId());
        }
    }

    /**
     * Clears the list, starts the asynchronous local load, then requests page 0 from the server.
     */
    private void reloadMessages() {
        messages.clear();
        showChatFragment();
        resetOffset();
    }

    protected void showChatFragment() {
        // The storage is reset before each load. The view is cast to Fragment for the callback, so
        // it must be one.
        MessagesStorage storage = app.getDatabaseManager().getMessagesStorage();
        storage.reset();
        MessagesLoadCallback callback = new MessagesLoadCallback(this, (Fragment) view);
        storage.loadChatHistory(chatMate.getId(), callback);
    }

    final void requestMessagesRefresh() {
        app.getAuthManager().requestChatUpdates(chatMate.getId());
        app.getAuthManager().requestReadStatus(chatMate.getId());
    }

    /**
     * Merges a batch into the list. For example, with existing [A, B] and incoming [B2, C], where
     * B2 equals B, newMessages is [C] and the list becomes [A, B2, C] after sorting. Incoming
     * instances replace equal existing ones.
     */
    public void setMessages(List<ChatEntry> messages) {
        // newMessages holds only the items not already in the list. This relies on ChatEntry
        // equality.
        List<ChatEntry> newMessages = new ArrayList<>(messages);
        newMessages.removeAll(this.messages);

        // Sender profiles are filled for the whole incoming batch, not only for the new entries.
        fillSenderProfiles(messages);

        boolean sendEnabled = true;
        // When the view is detached, the single new entry waits in pendingMessages and sending
        // stays disabled until it is viewed.
        if (newMessages.size() == 1 && !view.isAttached()) { // only one new message at once
            pendingMessages.addAll(newMessages);
            sendEnabled = false;
        }

        // New entries animate only when the list already held entries, so the first load appears
        // without animation.
        view.getAdapter().setAnimateNewItems(newMessages.size() > 0 && !this.messages.isEmpty());
        // Removing all equal entries before adding keeps one copy of each existing entry and
        // stores the incoming version.
        this.messages.removeAll(messages);
        this.messages.addAll(messages);

        // sorting messages after adding new one
        Collections.sort(this.messages, comparator);

        view.setSendEnabled(sendEnabled);
        if (!sendEnabled) updateUnreadCount();

        // Banner visibility and read state are recomputed after every merge, because both depend
        // on the list contents.
        hasMessages = !this.messages.isEmpty();
        updateBannerVisibility();

        updateReadState();
    }

    /**
     * Counts pending entries sent by anyone but the current user. For example, three pending
     * entries, one of them the user's own, give 2. Each pending entry needs its sender profile
     * here.
     */
    public void updateUnreadCount() {
         String myUserId = app.getUserManager().getCurrentUserId();

        int unreadCount = 0;
        for (ChatEntry item : pendingMessages) {
            unreadCount = !myUserId.equals(item.getSenderProfile().getId()) ? ++unreadCount : unreadCount;
        }

        view.setUnreadCount(unreadCount);
    }

    /**
     * Finds the message carrying an active payment banner
     * */
    private MailMessage findBannerMessage() {
        // Priority is video banner, then photo banner, then the newest Uptoread banner; an empty
        // list gives null. Each finder sets the payment zone and pending action on a hit, so every
        // call has side effects.
        if (messages.isEmpty()) return null;
        MailMessage message = findVideoBannerMessage();
        if (message == null) message = findPhotoBannerMessage();
        if (message == null) message = findUptoReadMessage();
        return message;
    }

    /**
     * Returns the oldest image message whose photos banner has actions. Image messages without
     * banner data are skipped.
     */
    private MailMessage findPhotoBannerMessage() {
        for (ChatEntry item : messages) {
            MailMessage message = (MailMessage) item.getNotification();
            if (message.getType() == MailType.IMB_IMAGE) {
                BehaviourBannerData behaviourBanners = message.getBehaviourBanners();
                if (behaviourBanners == null) continue;

                PaymentVariantData viewSentPhotosBanner = behaviourBanners.getViewSentPhotosBanner();
                if (viewSentPhotosBanner != null && viewSentPhotosBanner.hasActions()) {
                    app.getPaymentManager().setPaymentZone(PaymentZone.VIEW_SENT_PHOTOS);
                    app.getChatManager().setPendingAction(MessageType.READ_MESSAGE);
                    app.getAnalyticsManager().trackEvent(CustomEvent.VIA_PHOTOREAD_OK);

                    return message;
                }
            }
        }
        return null;
    }

    /**
     * Same search as for photos, applied to video messages and their videos banner.
     */
    private MailMessage findVideoBannerMessage() {
        for (ChatEntry item : messages) {
            MailMessage message = (MailMessage) item.getNotification();
            if (message.getType() == MailType.IMB_VIDEO) {
                BehaviourBannerData behaviourBanners = message.getBehaviourBanners();
                if (behaviourBanners == null) continue;

                PaymentVariantData viewSentVideosBanner = behaviourBanners.getViewSentVideosBanner();
                if (viewSentVideosBanner != null && viewSentVideosBanner.hasActions()) {
                    app.getPaymentManager().setPaymentZone(PaymentZone.VIEW_SENT_VIDEOS);
                    app.getChatManager().setPendingAction(MessageType.READ_MESSAGE);
                    app.getAnalyticsManager().trackEvent(CustomEvent.VIA_VIDEOREAD_OK);

                    return message;
                }
            }
        }
        return null;
    }

    /**
     * Searches newest first and across all message types, unlike the photo and video finders.
     */
    protected MailMessage findUptoReadMessage() {
        // use last upto read banner
        for (int j = messages.size() - 1; j >= 0; j--) {
            MailMessage message = (MailMessage) messages.get(j).getNotification();
            BehaviourBannerData behaviour = message.getBehaviourBanners();
            if (behaviour != null) {
                PaymentVariantData uptoReadBanner = behaviour.getUserprofileUptoread();
                if (uptoReadBanner != null && uptoReadBanner.hasActions()) {
                    app.getPaymentManager().setPaymentZone(PaymentZone.CHAT_PRIVATE);
                    app.getChatManager().setPendingAction(MessageType.READ_MESSAGE);
                    return message;
                }
            }
        }
        return null;
    }

    private void updateReadState() {
        // Maps the banner message type to a restriction: image gives PHOTO, video gives VIDEO, any
        // other type gives SIMPLE, and no banner gives FREE. Selection mode is on only while a
        // banner exists, and only a video banner is shown directly.
        MailMessage banner = findBannerMessage();
        if (banner != null) {
            view.getAdapter().setSelectionMode(true);
            if (banner.getType().equals(MailType.IMB_IMAGE)) {
                applyRestriction(ChatReadRestriction.PHOTO);
            } else if (banner.getType().equals(MailType.IMB_VIDEO)) {
                applyRestriction(ChatReadRestriction.VIDEO);
                view.showMailMessage(banner);
            } else {
                applyRestriction(ChatReadRestriction.SIMPLE);
            }
        } else {
            applyRestriction(ChatReadRestriction.FREE);
            view.getAdapter().setSelectionMode(false);
        }
        updateSenderSection();
    }

    protected void fillSenderProfiles(List<ChatEntry> messages) {
        for (ChatEntry item : messages) fillSenderProfile(item);
    }

    /**
     * A profile is replaced only when it is missing or not initialized and the cached profile is
     * initialized. The sender id is then rewritten from that profile.
     */
    protected void fillSenderProfile(ChatEntry item) {
        Profile senderProfile = item.getSenderProfile();
        if (senderProfile == null || !senderProfile.isInited()) {
            senderProfile = app.getUserManager().getProfile(item.getNotification().getSenderId());
            if (senderProfile != null && senderProfile.isInited()) {
                item.getNotification().setSenderId(senderProfile.getId());
                item.setSenderProfile(senderProfile);
            }
        }
    }

    /**
     * Does nothing without a chat mate. Otherwise paging restarts at 0, and page 0 is requested
     * right away.
     */
    private void resetOffset() {
        if (chatMate != null) {
            offset = 0;
            app.getAuthManager().requestChatHistory(chatMate.getId(), 0);
        }
    }

    protected void sendMessage(String text, MessageSource messageSource) {
        // Text goes out as a DEFAULT-type sent message with an empty subject.
        MailMessage message = new MailMessage(MailFolder.SENT);
        message.setType(MailType.DEFAULT);
        message.setSubject("");
        message.setBody(text);

        fillMessageFields(message);

        app.getChatStatusManager().sendMessage(message, messageSource);
    }

    @Override
    public void sendSticker(String id) {
        StickerMailMessage msg = new StickerMailMessage(MailFolder.SENT);
        msg.setBody(id);
        fillMessageFields(msg);
        app.getChatStatusManager().sendSticker(msg);
    }

    /**
     * Sets recipient, sender, send time and the unread flag. Every outgoing message (text,
     * sticker, photo and video) passes through here.
     */
    private void fillMessageFields(MailMessage msg) {
        msg.setRecipientId(chatMate.getId());
        msg.setSenderId(app.getUserManager().getCurrentUserId());
        msg.setTime(System.currentTimeMillis());
        msg.setUnread(true);
    }

    @Override
    public List<ChatEntry> getMessages() {
        return messages;
    }

    public void blockUser() {
        app.getUserManager().toggleBlock(chatMate);
    }

    public void reportUser() {
        app.getUserManager().reportUser(chatMate);
    }

    @Override
    public void cancelReport() {
        // The disabled progress shown here is hidden by the ReportUserAction handler on success
        // and on failure.
        app.getEventBus().post(ProgressEvent.showDisabledProgress(TAG));
        app.getAuthManager().requestCancelReport(chatMate.getId());
    }

    /**
     * A gained paid status reloads history from page 0, so banner entries can be replaced by
     * readable messages.
     */
    public void onEvent(PaidStatusGainedEvent paidStatusGainedEvent) {
        if (payBannerPending) {
            app.getEventBus().post(ProgressEvent.showEnabledProgress(TAG));
        }
        resetOffset();
    }

    public void onEvent(PaymentStateChangedEvent event) {
        view.setProgressVisible(isFreeReadAllowed());
    }

    public void onEvent(MessagesChangedEvent event) {
        showChatFragment();
    }

    private void onServerAction(ProfileAction result) {
        // Only answers for this chat mate are handled. On success the cached profile replaces
        // chatMate when one exists, and the header, sender section, banner and stickers are
        // refreshed.
        if (chatMate.getId().equals(result.getUserId()) && result.isSuccess()) { // seems like our chat mate is here, update
            Profile loaded = app.getUserManager().getProfile(chatMate.getId());
            if (loaded != null) {
                chatMate = loaded; // update profile with data from server
            }
            view.showProfile(chatMate);
            view.getAdapter().setCompact(chatMate.isUserAdmin());
            updateSenderSection();
            updateBannerVisibility();
            view.getSenderSection().setStickersAvailable(chatMate.isStickersAvailable());
        } else if (chatMate.getId().equals(result.getUserId()) && !result.isSuccess() && app.getUserManager().isProfileUnavailable(result)) {
            view.loadMore();
        }
    }

    public void onServerAction(PaymentZoneAction result) {
        app.getEventBus().post(ProgressEvent.hideProgress(TAG));
    }

    private void onServerAction(ReportUserAction result) {
        app.getEventBus().post(ProgressEvent.hideProgress(TAG));
        // A successful report cancel re-requests the profile, so the reported flag and sender
        // section get refreshed.
        if (result.isSuccess()) {
            trackReportCancel();
            requestChatMateInfo();
        } else {
            app.getUiHelper().showErrorMessage(app.getString(StringResources.communications_cancel_report_failed));
        }
    }

    private void onServerAction(BlockUserAction result) {
        // Block and unblock answers both recompute the sender section and show the empty state
        // only while the chat mate is blocked.
        updateSenderSection();
        view.setEmptyVisible(chatMate.isBlockedUser());
    }

    private void onServerAction(UnblockUserAction result) {
        updateSenderSection();
        view.setEmptyVisible(chatMate.isBlockedUser());
    }

    public void onServerAction(ChatHistoryAction action) {
        // Answers without a user id or for another user are ignored.
        if (TextUtils.isEmpty(action.getUserId()) || !action.getUserId().equals(chatMate.getId()))
            return;

        if (payBannerPending) {
            app.getEventBus().post(ProgressEvent.hideProgress(TAG));
            payBannerPending = false;
        }

        // Cleared even on failure, so the next top scroll can retry. The offset advances only on a
        // successful answer that carries data.
        historyRequested = false;
        if (action.isSuccess() && action.getResponse().getData() != null) {
            offset = action.getResponse().getData().getOffset();
        }
    }

    public void onServerAction(UploadPhotoToSendAction action) {
        // An upload becomes a message only when it succeeded for this chat mate's profile, which
        // is compared with equals.
        if (action.isSuccess() && action.getUser().equals(chatMate)) {
            ImageMailMessage msg = new ImageMailMessage(MailFolder.SENT);
            msg.setBody(action.getResponse().getData().getPhotoId());
            fillMessageFields(msg);
            app.getChatStatusManager().sendMediaMessage(msg);
        }
    }

    public void onServerAction(UploadVideoToSendAction action) {
        if (action.isSuccess() && action.getUser().equals(chatMate)) {
            VideoMailMessage msg = new VideoMailMessage(MailFolder.SENT);
            msg.setBody(action.getResponse().getData().getId());
            fillMessageFields(msg);
            app.getChatStatusManager().sendMediaMessage(msg);
        }
    }

    public void onRPCAction(VideoSendApproved action) {
        // Does nothing unless the video is in the current list. A non-zero level shows the video
        // message; otherwise the list and the read-status offer refresh. History then reloads from
        // page 0.
        VideoMailMessage messageToUpdate = (VideoMailMessage)findVideoMessage(action.getVideoId());
        if (messageToUpdate != null) {
            if (action.getAttributes() != null && action.getAttributes().getLevel() != 0) {
                view.showVideoMailMessage(messageToUpdate);
            } else {
                view.notifyDataChanged();
                view.setProgressVisible(isFreeReadAllowed());
            }
            resetOffset();
        }
    }

    public void onRPCAction(VideoSendDeclined action) {
        VideoMailMessage messageToUpdate = (VideoMailMessage)findVideoMessage(action.getVideoId());
        if (messageToUpdate != null) {
            view.showVideoMailMessage(messageToUpdate);
            resetOffset();
        }
    }

    public void onRPCAction(ReadMessages event) {
        // Only read receipts from this chat mate refresh the read status and finish the view.
        if (chatMate.getId().equals(event.getFromUserId())) {
            app.getAuthManager().requestReadStatus(chatMate.getId());
            view.finishView();
        }
    }

    /**
     * Returns the first video message with a matching video id, assuming every IMB_VIDEO entry is
     * a VideoMailMessage.
     */
    private MailMessage findVideoMessage(String videoId) {
        for (ChatEntry item : messages) {
            MailMessage message = (MailMessage) item.getNotification();
            if (message.getType() == MailType.IMB_VIDEO) {
                if (((VideoMailMessage)message).getImbVideo().getVideoId().equals(videoId)) return message;
            }
        }
        return null;
    }

    private void trackReportCancel() {
        app.getAnalyticsManager().trackEvent(Category.CHAT, Action.CANCEL, Label.USER_ACTION_REPORT);
    }

    private void updateBannerVisibility() {
        Profile me = app.getUserManager().getCurrentUser();
        // Payment is required only with an empty list, an unpaid user, a chat mate, and an
        // Uptowrite banner that exists but has no actions. In that case the view's messages are
        // cleared; otherwise the keyboard is hidden.
        boolean payRequired = messages.isEmpty() && !me.isPaid() && chatMate != null;
        if (payRequired) {
            BehaviourBannerData bannerData = chatMate.getBehaviourBanner();
            payRequired = payRequired && bannerData != null && bannerData.getUserprofileUptowrite() != null && !bannerData.getUserprofileUptowrite().hasActions();
        }

        if (payRequired) {
            view.clearMessages();
        } else {
            view.hideKeyboard();
        }
    }
}
