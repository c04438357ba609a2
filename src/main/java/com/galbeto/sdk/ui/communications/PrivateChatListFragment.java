/*
 * Shows one row per other user who has exchanged mails with the current user, built from the mails
 * held by ChatStatusManager. Loading runs in steps: refresh either uses cached mails or reads the
 * database through MailLoadCallback, which then asks the server for page 0 of chat history.
 * onServerAction(ChatHistoryAction) stores each page, adds chats for new profiles, sorts by date
 * and batch-requests missing profile data. The chats list, shared with the adapter, and
 * chatsByProfile are kept in step by updateChat. The loading, hasMore and offset fields gate and
 * page the requests, and MailLoadListener adds live mails between onStart and onStop.
 */
package com.galbeto.sdk.ui.communications;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.events.StringEventPayload;
import com.galbeto.sdk.listeners.ChatDataListener;
import com.galbeto.sdk.manager.ChatStatusManager;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.MailMessage.MailFolder;
import com.galbeto.sdk.ui.adapter.rv.swipetodelete.ChatSwipeListener;
import com.galbeto.sdk.ui.adapter.rv.swipetodelete.PrivateChatListAdapter;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.util.DataLoadListener;
import com.galbeto.sdk.util.ImageUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tn.network.core.models.data.ChatHistoryActionData;
import tn.network.core.models.data.MailMessagePhoenix;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.chatrooms.MailType;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.ChatHistoryAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.rpc.chatrooms.RoomVCardRequestAction;

public class PrivateChatListFragment extends BaseFragment {

    /**
     * Key for every show and hide progress event this fragment posts, and tag for its log lines.
     */
    public final String tag = "CommunicationsPrivateCh";

    /**
     * setupList hands this same list object to the adapter, and onAttach replaces it with a new
     * one, so it must be created before setupList runs.
     */
    protected List<CommunicationsChat> chats; // all chats loaded so far
    protected PrivateChatListAdapter adapter;
    protected RecyclerView recyclerView;

    /**
     * Paging cursor copied from the last successful history response and sent by loadMoreMails;
     * refreshFromServer always asks for offset 0 instead.
     */
    private int offset;
    private UserManager userManager;
    ChatStatusManager mailManager;
    /**
     * Taken from the parent fragment in onAttach only while still null, so the parent must
     * implement ChatListHost or the cast throws.
     */
    private ChatListHost host;
    /**
     * Set by loadMailsFromServer, refreshFromServer and loadMoreMails, and cleared by
     * MailLoadCallback and by non-sync history responses; only loadMailsFromServer and
     * loadMoreMails check it before starting.
     */
    boolean loading; // request is in progress
    private View emptyView;
    private Profile pendingProfile;
    /**
     * Keys are Profile objects, so whether a user already has a chat depends on Profile equality;
     * this index is cleared in onAttach together with chats.
     */
    private Map<Profile, CommunicationsChat> chatsByProfile = new HashMap<>();

    /**
     * Set from each successful page's mail count and cleared on an empty or failed page; once
     * false, the three load methods do nothing.
     */
    private boolean hasMore = true; // tells if there are more mails on server
    /**
     * addIncomingMails and the history handler clear this set right after requesting its ids.
     */
    private Set<String> pendingUserIds = new HashSet<>(); // user ids whose profile data is still to be requested

    /**
     * These helpers are built once per fragment, so the same instances are registered and later
     * unregistered on the adapter and the mail manager.
     */
    private ChatDataListener chatDataListener = new ChatRefreshListener(this);
    protected DataLoadListener<List<MailMessage>> mailLoader = new MailLoadListener(this);
    private ChatSwipeListener swipeListener = new SwipeChatListener(this);
    private RecyclerView.AdapterDataObserver adapterObserver = new ChatAdapterObserver(this);

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The per-attachment state is rebuilt here, so after a detach and reattach the chats start
        // empty and setupList passes the new list to the adapter.
        chats = new ArrayList<CommunicationsChat>();
        chatsByProfile.clear();
        userManager = getApp().getUserManager();
        mailManager = getApp().getChatStatusManager();
        if (host == null) {
            host = (ChatListHost) getParentFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_communications_private_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Loading starts only when the auth manager reports a connection; otherwise the list stays
        // empty until a ChatUpdateEvent calls refresh.
        if (getApp().getAuthManager().isConnected()){
            refresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each registration made here is undone in onStop, so the fragment listens only while it
        // is started.
        getApp().getAuthManager().registerRpcActions(this);
        getApp().getAuthManager().register(this);
        getEventBus().register(this);
        registerListeners();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.clearPendingRemovals();
        getApp().getAuthManager().unregisterRpcActions(this);
        getApp().getAuthManager().unregister(this);
        getEventBus().unregister(this);
        unregisterListeners();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hides any progress posted under this tag, so an indicator from a request still in flight
        // does not outlive the fragment.
        getEventBus().post(ProgressEvent.hideProgress(tag));
    }

    // server update

    public void onEvent(ChatUpdateEvent event) {
        // Any chat update event either rebuilds chats from cached mails or starts a fresh load.
        refresh();
    }

    /**
     * Batch profile result: on success, while attached, the rows are redrawn to pick up the loaded
     * data; progress is hidden whether or not the request succeeded.
     */
    private void onRPCAction(RoomVCardRequestAction action) {
        if (isAdded() && action.isSuccess()) {
            notifyAdapterChanged();
        }
        getEventBus().post(ProgressEvent.hideProgress(tag));
    }

    /**
     * Single profile result: rows are redrawn only for another user's profile, not the current
     * user's; progress is hidden in every case.
     */
    private void onServerAction(ProfileAction action) {
        if (action.isSuccess()) {
            String userId = action.getUserId();
            if (!userManager.isCurrentUser(userId)) {
                notifyAdapterChanged();
            }
        }
        getEventBus().post(ProgressEvent.hideProgress(tag));
    }

    // history loaded
    public void onServerAction(ChatHistoryAction action) {
        // Only non-sync responses are handled; a sync response leaves loading, progress and the
        // chats untouched.
        if (!action.isSyncRequest()) {
            loading = false;
            getEventBus().post(ProgressEvent.hideProgress(tag));
            ServerResponse<ChatHistoryActionData> response = action.getResponse();
            // A page counts as successful only with a non-empty message list; a failed or empty
            // page falls into the else branch, which ends paging.
            if (response != null && response.getStatus() == ServerResponse.Status.SUCCESS
                    && response.getData() != null && response.getData().getMessages() != null
                    && !response.getData().getMessages().isEmpty()) {
                // The server's offset is the paging cursor of loadMoreMails.
                offset = response.getData().getOffset();
                Map<String, Profile> newChatsProfiles = new HashMap<>();
                // Becomes true once any message id is already known to the mail manager; it is
                // checked before addMails below, so it reflects only mails stored earlier.
                boolean hasMailsInDb = false;
                for (MailMessagePhoenix mail : response.getData().getMessages()) {
                    if (!hasMailsInDb) {
                        hasMailsInDb = mailManager.getMailById(mail.getId()) != null;
                    }
                    // A profile is taken only once per page and only if it has no chat yet.
                    // Messages from known profiles just refresh existing rows.
                    // The user's own replies belong to the recipient's chat (addIncomingMails).
                    if (!userManager.isCurrentUser(mail.getFrom().getId())
                            && !newChatsProfiles.containsKey(mail.getFrom().getId())
                            && !chatsByProfile.containsKey(mail.getFrom())) {
                        // The manager's profile is preferred when it is initialised; otherwise the
                        // sender object from the mail is used and marked uninitialised, so its id
                        // stays queued for a request.
                        Profile person = userManager.getProfile(mail.getFrom().getId());
                        if (person == null || !person.isInited()) {
                            person = mail.getFrom();
                            person.setInited(false);
                        }
                        newChatsProfiles.put(person.getId(), person);
                        // Every new id is queued here; the ones whose profile is already
                        // initialised are removed again after the chats are built.
                        pendingUserIds.add(person.getId());
                    }
                }
                // Mails are stored before any chat is created, because updateChat reads the user's
                // last mail from the manager to fill a new chat's item.
                List<MailMessage> newMails = mailManager.convertMails(response.getData()
                        .getMessages());
                mailManager.addMails(newMails);
                // HashMap values come back in no fixed order; the date sort below settles the
                // final order.
                List<Profile> profilesList = new ArrayList<>(newChatsProfiles.values());
                // The host's onChatsLoaded fires only when this page fills a list that was empty.
                int oldSize = chats.size();

                // Offset 0 is a fresh first page, so its profiles go to the top; later pages add
                // their profiles at the end.
                if (action.getOffset() == 0) {
                    removeChats(profilesList); // existing chats of these profiles are re-added on top
                    prependChats(profilesList);
                } else {
                    appendChats(profilesList);
                }

                // False only when convertMails returned an empty list for this page.
                this.hasMore = newMails.size() > 0;
                if (oldSize == 0 && !profilesList.isEmpty()) {
                    host.onChatsLoaded();
                }
                for (Profile person : profilesList) {
                    if (person.isInited()) {
                        pendingUserIds.remove(person.getId());
                    }
                }
                // requestUserInfos copies the ids or sends them before returning, so clearing the
                // set afterwards does not affect the request.
                if (!pendingUserIds.isEmpty()) {
                    requestUserInfos(pendingUserIds);
                    pendingUserIds.clear();
                }

                Collections.sort(chats, new ChatDateComparator(this));
                notifyAdapterChanged();

                // Example: a first page yields 6 new profiles, none of its mails were stored
                // before, and mails came back, so the next offset is requested. Each such response
                // repeats this until a page brings 15 new profiles, contains a known mail, or is
                // empty. loading was cleared above, so loadMoreMails is not blocked.
                if (!hasMailsInDb && hasMore && profilesList.size() < 15) { // try to load more mails to show at least 15 chats.
                    loadMoreMails();
                }

            } else {
                // An empty or failed page still tells the host that loading finished, stops
                // further paging and switches to the empty view if no rows exist.
                host.onChatsLoaded();
                this.hasMore = false;
                updateEmptyView();
            }
        }
    }

    /**
     * The parent must also implement ChatEmptyCallback; SwipeChatListener calls this when the
     * selected chat was deleted and the list is empty.
     */
    final void notifyHostEmpty() {
        ((ChatEmptyCallback) getParentFragment()).onListEmpty();
    }

    /**
     * Needs the inflated view, so it runs from onViewCreated; setupList also depends on getView.
     */
    private void initViews() {
        setupList();

        emptyView = getView().findViewById(ViewIds.empty_view);
        getView().findViewById(ViewIds.start_search_button).setOnClickListener(
                new ChatSearchClickListener(this));
    }

    /**
     * Uses cached mails when the manager has any; otherwise it starts the database-then-server
     * load. A pending profile is then moved or added to the top.
     */
    protected void refresh() {
        if (!mailManager.getMails().isEmpty()){
            populateChats();
        } else {
            loadMailsFromServer();
        }

        if (pendingProfile != null) {
            getOrCreateChat(pendingProfile, true);
        }
    }

    /**
     * Collects users and requests physical details
     */
    final void populateChats() {
        // Does nothing unless authorised, so no chats are built before login.
        if (getApp().getAuthManager().isAuthorized()) {
            for (MailMessage m : mailManager.getMails()) {
                String packetUserId;
                // Each mail counts toward the other participant; for example, a mail from the
                // current user to user B goes to B's chat.
                if (!userManager.isCurrentUser(m.getSenderId())) {
                    packetUserId = m.getSenderId();
                } else {
                    packetUserId = m.getRecipientId();
                }
                Profile person = userManager.getProfile(packetUserId);
                // An unknown or uninitialised user gets a placeholder profile marked as blocked,
                // and its id is queued for a profile request.
                if (person == null || !person.isInited()) {
                    person = getApp().getUserManager().createEmptyProfile();
                    person.setId(packetUserId);
                    person.setInited(false);
                    person.setBlockedUser(true);
                    pendingUserIds.add(person.getId());
                }

                // No reordering and no notify per mail: a new chat is appended, an existing one
                // keeps its place, and one sort and one refresh follow the loop.
                updateChat(person, false, false);
            }

            Collections.sort(chats, new ChatDateComparator(this));

            adapter.notifyDataSetChanged();

            // Chat text holds the user id, and indexOfChat returns 0 when no chat matches, so an
            // unknown id scrolls to the top.
            if (getArguments() != null && getArguments().containsKey("key_scroll_to_chat")) {
                int position = indexOfChat(getArguments().getString("key_scroll_to_chat"));
                recyclerView.scrollToPosition(position);
            }

            requestUserInfos(this.pendingUserIds);
        }
    }

    /**
     * Reads stored mails from the database first; MailLoadCallback then fills the chats and asks
     * the server. The guard prevents a second load while one is running.
     */
    protected void loadMailsFromServer() {
        if (hasMore && !loading && getApp().getAuthManager().isAuthorized()) {
            getEventBus().post(ProgressEvent.showEnabledProgress(tag));
            loading = true;
            getApp().getDatabaseManager().getMessagesStorage().loadAll(new MailLoadCallback(this, this));
        }
    }

    /**
     * batch requesting user physical data
     */
    protected void requestUserInfos(Collection<String> userIds) {
        // An empty collection posts no progress and sends nothing.
        if (!userIds.isEmpty()) {
            getEventBus().post(ProgressEvent.showEnabledProgress(tag));
            // With RPC enabled, one vCard request covers all ids, copied into a new list;
            // otherwise one profile request is sent per id.
            if (getApp().getAuthManager().isRpcEnabled()) {
                ArrayList<String> list = new ArrayList<String>(userIds);
                getApp().getChatManager().requestVCards(list);
            } else {
                for (String id : userIds) {
                    getApp().getAuthManager().requestProfile(id, "PrivateChatListFragment.requestUserInfo");
                }
            }

        }
    }

    /**
     * Removes hidden mails from the given list in place and returns that same list, so the list
     * must support removal. Shown mails are INBOX mails and SENT mails that are not winks; for
     * example, a SENT wink is dropped and an INBOX wink is kept.
     */
    protected List<MailMessage> filterVisibleMails(List<MailMessage> mails) {
        for (Iterator<MailMessage> iterator = mails.iterator(); iterator.hasNext(); ) {
            MailMessage message = iterator.next();
            boolean visible = message.getFolder().equals(MailFolder.INBOX)
                    || (message.getFolder().equals(MailFolder.SENT) && !message.getType().equals(MailType.WINK));
            if (!visible) {
                iterator.remove();
            }
        }
        return mails;
    }

    /**
     * Provides chat by profile, creating new or returning existing chat.
     */
    protected CommunicationsChat getOrCreateChat(Profile user, boolean sortTop) {
        // Always moves the chat to the top and refreshes the adapter.
        return updateChat(user, sortTop, true);
    }

    /**
     * For a known profile, sortTop removes the chat and puts it back at index 0; without sortTop
     * its place is unchanged. A new chat gets the user id as text and the user's last stored mail
     * as item. It is indexed, then added at index 0 with sortTop or at the end without it, so each
     * chat is in the list once. notify refreshes the adapter directly on the calling thread,
     * unlike notifyAdapterChanged.
     */
    protected CommunicationsChat updateChat(Profile user, boolean sortTop, boolean notify) {
        CommunicationsChat chat;
        if (chatsByProfile.containsKey(user)) {
            chat = chatsByProfile.get(user);
            if (sortTop) {
                chats.remove(chat);
            }
        } else {
            chat = new CommunicationsChat();
            chat.setText(user.getId());
            chat.setType(ChatType.PRIVATE);
            chat.setItem(ChatEntry.fromMailMessage(mailManager.getLastMail(user.getId())));

            chatsByProfile.put(user, chat);
            if (!sortTop) {
                chats.add(chat);
            }
        }
        if (sortTop) {
            chats.add(0, chat);
        }
        if (notify) {
            adapter.notifyDataSetChanged();
        }
        return chat;
    }

    protected PrivateChatListAdapter createAdapter() {
        adapter = getApp().getAdapterFactory().newPrivateChatListAdapter();
        Bundle arguments = getArguments();
        // With no arguments, selection mode is on; with arguments but no key_keep_selection,
        // Bundle.getBoolean returns false.
        boolean selectionMode = arguments == null ? true : arguments.getBoolean("key_keep_selection");
        adapter.setSelectionMode(selectionMode);
        return adapter;
    }

    private void setupList() {
        // The adapter is created and wired only once per fragment; a recreated view reuses it and
        // only gets the current chats list and the new RecyclerView.
        if (adapter == null) {
            adapter = createAdapter();
            adapter.setChatSwipeListener(swipeListener);
            adapter.registerAdapterDataObserver(adapterObserver);
            adapter.setItemListener(chatDataListener);
        }

        adapter.setChats(chats);

        recyclerView = (RecyclerView) getView().findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.attachSwipeToDelete(recyclerView);
    }

    /**
     * Returns 0 when no chat has the given text, so a missing chat maps to the first position.
     */
    private int indexOfChat(String text) {
        for (int i = 0; i < chats.size(); i++) {
            if (text.equals(chats.get(i).getText())) {
                return i;
            }
        }
        return 0;
    }

    protected void refreshFromServer() {
        // Always asks for page 0 and does not check loading; MailLoadCallback clears loading just
        // before calling it.
        if (hasMore && getApp().getAuthManager().isAuthorized()) {
            getEventBus().post(ProgressEvent.showEnabledProgress(tag));
            loading = true;
            getApp().getAuthManager().requestChatHistory(0, false);
        }
    }

    protected void loadMoreMails() {
        // Skipped while a request runs, once the server has no more pages, or when not authorised.
        if (hasMore && !loading && getApp().getAuthManager().isAuthorized()) {
            getEventBus().post(ProgressEvent.showEnabledProgress(tag));
            loading = true;
            // The next page starts where the server's last page ended.
            getApp().getAuthManager().requestChatHistory(offset, false);
        }
    }

    /**
     * selects the given chat
     */
    public void updateChatItem(CommunicationsChat chat) {
        // Does nothing until setupList has created the adapter.
        if (adapter != null) {
            adapter.setSelectedChat(chat);
            notifyAdapterChanged();
        }
    }

    protected void openChat(CommunicationsChat chat) {
        // The host is told first, then the adapter marks the chat as selected and redraws.
        host.onChatOpened(chat);
        updateChatItem(chat);
    }

    public void addIncomingMails(List<ChatEntry> l) {
        for (ChatEntry entry : l) {
            String senderId = entry.getNotification().getSenderId();
            // Entries without a sender are skipped.
            if (senderId == null) {
                continue;
            }

            // The user's own mail belongs to the recipient's chat.
            if (userManager.isCurrentUser(senderId)){
                senderId = entry.getNotification().getRecipientId();
            }

            Profile person = userManager.getProfile(senderId);
            // A missing user gets a bare uninitialised profile; an existing but uninitialised one
            // is kept. Both ids are queued for a profile request.
            if (person == null || !person.isInited()) { // not found user
                if (person == null){
                    person = new Profile();
                    person.setId(senderId);
                    person.setInited(false);
                }

                pendingUserIds.add(senderId);
            }
            // A new chat goes to index 0 and an existing chat keeps its place; the caller re-sorts
            // by date afterwards.
            updateChat(person, !chatsByProfile.containsKey(person), false);
        }

        if (!pendingUserIds.isEmpty()) {
            requestUserInfos(pendingUserIds);
            pendingUserIds.clear();
        }
    }

    public void notifyAdapterChanged() {
        // Safe to call from any thread because the refresh is posted to the UI thread; it does
        // nothing when detached or before the adapter exists.
        if (getActivity() != null && adapter != null) {
            getActivity().runOnUiThread(new NotifyAdapterRunnable(this));
        }
    }

    protected void registerListeners() {
        // Called from onStart and paired with unregisterListeners in onStop.
        mailManager.addListener(mailLoader);
    }

    protected void unregisterListeners() {
        mailManager.removeListener(mailLoader);
    }

    /**
     * Walks the profiles backwards and inserts each at index 0, so they end up on top in list
     * order; for example, A, B, C are inserted as C, B, A and read A, B, C.
     */
    private void prependChats(List<Profile> newChatsProfiles) {
        for (int i = newChatsProfiles.size() - 1; i >= 0; i--) {
            updateChat(newChatsProfiles.get(i), true, false);
        }
    }

    private void appendChats(List<Profile> newChatsProfiles) {
        for (Profile profile : newChatsProfiles) {
            updateChat(profile, false, false);
        }
    }

    /**
     * Only profiles that already have a chat are affected. Their chats leave the list but stay in
     * chatsByProfile, so the following prependChats finds and re-inserts the same chat objects at
     * the top.
     */
    private void removeChats(List<Profile> newChatsProfiles) {
        List<Profile> removeProfiles = new ArrayList<>(newChatsProfiles);
        removeProfiles.retainAll(chatsByProfile.keySet());
        for (Profile profile : removeProfiles) {
            CommunicationsChat chat = chatsByProfile.get(profile);
            if (chat != null) {
                chats.remove(chat);
            }
        }
    }

    final void updateEmptyView() {
        // Uses the adapter's item count rather than chats.size(). INVISIBLE keeps each view's
        // layout space.
        if (adapter.getItemCount() > 0) {
            emptyView.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    public void onEvent(StringEventPayload event) {
        // Removes the first chat whose text equals the event value; when no chat matches, nothing
        // changes.
        int indexOfChat = -1;
        for (int i = 0; i < chats.size(); i++) {
            if (chats.get(i).getText().equals(event.getValue())) {
                indexOfChat = i;
                break;
            }
        }
        if (indexOfChat >= 0) {
            chats.remove(indexOfChat);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so recyclerView has already been found by setupList.
        applyTopMargin();
    }

    private void applyTopMargin() {
        if (getView() != null){
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            // The margin is set only when the list's layout params support margins.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams){
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = computeToolbarOffset();
            }
        }
    }

    protected int computeToolbarOffset() {
        // With the custom-toolbar flag off, the offset is 0. With it on, the toolbar height is
        // added, plus the status bar height on API 21 and up; for example, a status bar of 24 and
        // a toolbar of 56 give 80.
        int margin = 0;
        if (getResources().getBoolean(BoolResources.Communications_ActiveChat_CustomToolbar)) {
            if (Build.VERSION.SDK_INT >= 21) {
                margin += ImageUtils.getStatusBarHeight(getApp());
            }
            margin += ImageUtils.getToolbarHeight(getApp());
        }
        return margin;
    }
}
