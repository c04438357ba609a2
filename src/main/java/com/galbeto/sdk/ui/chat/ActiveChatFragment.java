/*
 * Hosts one open chat, a private conversation or a chat room, as a child fragment, with a
 * right-side user list panel for rooms. The chat comes from the arguments in onAttach, and saved
 * state can replace it in onActivityCreated. setupChatView then picks the child fragment and sets
 * up the toolbar. While started, the fragment is registered with the session manager. Its handlers
 * go back on a failed room join, a closed room or a back-stack event, and retitle on a matching
 * profile update. The chat field is shared by the menu, analytics page, title and menu-key
 * methods, and each of them branches on its type.
 */
package com.galbeto.sdk.ui.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.MenuResourceIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.BackStackEvent;
import com.galbeto.sdk.events.ResumeEvent;
import com.galbeto.sdk.manager.SessionManager;
import com.galbeto.sdk.manager.UserManager;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.communications.ChatRoomFragment;
import com.galbeto.sdk.ui.communications.ChatType;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.communications.PrivateChatFragment;
import com.galbeto.sdk.ui.fragment.BaseMainFragment;
import com.galbeto.sdk.ui.fragment.account.UserListFragment;
import com.galbeto.sdk.ui.widget.util.SlidePanel;
import com.galbeto.sdk.ui.widget.util.SlidePanelFactory;
import com.galbeto.sdk.ui.widget.util.SlideSide;

import java.util.Map;

import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.rpc.CloseRoomMessage;
import tn.network.core.rpc.RPCResult;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.rpc.chatrooms.JoinRoomAction;

public class ActiveChatFragment extends BaseMainFragment {

    private UserManager userManager;
    /**
     * The chat being shown. Its text is the other user's id for a private chat and the room name
     * for a room. It is null when neither the arguments nor the saved state supplied one.
     */
    protected CommunicationsChat chat;
    private Toolbar toolbar;
    /**
     * Slide panel around the user list container, created in setupChatView. It is null until then,
     * and isUserListOpen checks for that.
     */
    private SlidePanel drawerPanel;
    private SessionManager sessionManager;

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_chat;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onActivityCreated(savedInstanceState);
        sessionManager = getApp().getAuthManager();
        userManager = getApp().getUserManager();
        // Runs after onAttach has read the arguments, so a chat saved in the state replaces the
        // one from the arguments.
        restoreChatState(savedInstanceState);
        // Needs userManager, so it must stay after the assignments above.
        setupChatView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        toolbar = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // "show_chat" wins over "show_chat_with_uer". With neither key, or with no arguments, chat
        // keeps its current value.
        if (getArguments() != null) {
            if(getArguments().containsKey("show_chat")) {
                chat = getArguments().getParcelable("show_chat");
            }else if(getArguments().containsKey("show_chat_with_uer")){
                // A profile argument becomes a private chat whose text is that profile's id, which
                // is the shape showPrivateChat looks up.
                Profile p = getArguments().getParcelable("show_chat_with_uer");
                chat = new CommunicationsChat();
                chat.setType(ChatType.PRIVATE);
                chat.setText(p.getId());
            }
        }
    }

    private void setupChatView() {

        // Without a chat there is nothing to show, so the child back stack is popped and the
        // toolbar, drawer and child fragment are left untouched.
        if(chat == null) {
            childFragmentManager.popBackStack();
        } else {
            // The right drawer is locked shut; the user list opens through its own slide panel
            // instead.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            initUserListDrawer();
            toolbar = (Toolbar) getView().findViewById(ViewIds.chat_toolbar);
            // Only a top-level fragment shows its own toolbar. When embedded, the toolbar is
            // hidden and getToolbar returns null to match.
            if (isFullscreen()) {
                toolbar.setNavigationIcon(DrawableResources.ic_button_back_normal);
                toolbar.setTitle(getAppName());
            } else {
                toolbar.setVisibility(View.GONE);
            }

            if (chat.getType().equals(ChatType.PRIVATE)) {
                showPrivateChat(chat);
            } else {
                showChatRoom(chat.getText());
            }

            // A ResumeEvent is posted once the chat is chosen, and again after matching profile
            // updates in onServerAction.
            postChangeEvent();
        }
    }

    /* User list drawer (right panel) */

    private void initUserListDrawer() {
        drawerPanel = SlidePanelFactory.create(SlideSide.RIGHT, getView().findViewById(ViewIds.user_list_container), true);
    }

    private boolean isUserListOpen(){
        return drawerPanel != null && drawerPanel.isOpen();
    }

    private void closeUserList(){
        drawerPanel.close();
    }

    private void openUserList(){
        drawerPanel.open();
    }

    /* Chat showing/hiding */

    private void showPrivateChat(CommunicationsChat chat) {

        // Returns without showing anything when slide panels are unavailable; showChatRoom applies
        // the same guard.
        if (!SlidePanel.isAvailable()) {
            return;
        }

        // Can't start private chat if we are not attached
        if (!isAdded()) {
            return;
        }

        getApp().getAnalyticsManager().trackPage(GATracking.Pages.PRIVATE_CHAT);

        // A profile missing from the user manager is replaced by an empty, uninitialised one that
        // carries just the id. This way PrivateChatFragment always receives a profile with the
        // right id.
        Profile profile = userManager.getProfile(chat.getText());
        if(profile == null){
            profile = getApp().getUserManager().createEmptyProfile();
            profile.setId(chat.getText());
            profile.setInited(false);
        }
        // allowsBackNavigation finds this child again by this tag.
        replaceActiveFragment(PrivateChatFragment.newInstance(profile), "ActivePrivateChatFragment");
    }

    @Override
    protected GATracking.Pages getPage() {
        // Example: a ROOM chat maps to CHAT_ROOM, because every type other than PRIVATE takes that
        // branch.
        return chat == null
                ? GATracking.Pages.COMMUNICATION
                : (chat.getType().equals(ChatType.PRIVATE) ? GATracking.Pages.PRIVATE_CHAT : GATracking.Pages.CHAT_ROOM);
    }

    private void showChatRoom(String roomName) {
        if (!isAdded() || !SlidePanel.isAvailable()) {
            return;
        }
        // The room name is the chat text, and the mediator builds the room fragment.
        replaceActiveFragment(getMediator().createChatRoomFragment(roomName), ChatRoomFragment.class.getSimpleName());
    }

    /**
     * Replacing the container keeps at most one chat child at a time. The commit is asynchronous,
     * so the new child is not yet attached when this returns.
     */
    private void replaceActiveFragment(Fragment fragment, String tag){
        getChildFragmentManager()
                .beginTransaction()
                .replace(ViewIds.active_chat_container, fragment, tag)
                .commit();
    }

    @Override
    public boolean isFullscreen() {
        return isTopLevelFragment();
    }

    @Override
    public Toolbar getToolbar() {
        return isTopLevelFragment() ? toolbar : null;
    }

    /* Saving/restoring state */

    private void restoreChatState(Bundle state) {
        // Check saved state
        if (state != null && state.containsKey("last_opened_chat")) {
            // The saved chat replaces the argument chat only when the key is present.
            chat = state.getParcelable("last_opened_chat");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the chat even when it is null. A recreated fragment then restores null, and
        // setupChatView pops its back stack.
        outState.putParcelable("last_opened_chat", chat);
        super.onSaveInstanceState(outState);
    }

    private void postChangeEvent(){
        getEventBus().post(new ResumeEvent());
    }

    private void goBack(){
        getActivity().onBackPressed();
    }

    @Override
    public boolean isDrawerLocked(){
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Asks the mediator to refresh its state once the fragment is detached.
        leaveChat();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared resource memory cache when the fragment itself is destroyed, not just
        // its view.
        getApp().getResourceManager().getMemoryCache().clear();
    }

    private void leaveChat(){
        getMediator().refreshState();
    }

    @Override
    protected void populateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.populateOptionsMenu(menu, inflater);
        inflater.inflate(MenuResourceIds.menu_active_chat, menu);
        // The user-list button shows only for rooms; a null chat or a private chat hides it.
        boolean chatRoom = chat != null && chat.getType().equals(ChatType.ROOM);
        menu.findItem(ViewIds.action_show_user_list).setVisible(chatRoom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean processed = true;

        if(item.getItemId() == android.R.id.home){
            getActivity().onBackPressed();
        }else if(item.getItemId() == ViewIds.action_show_user_list){
            // The button toggles the panel, and only opening it also refreshes the mediator state.
            if(isUserListOpen()){
                closeUserList();
            }else{
                openUserList();
                getMediator().refreshState();
            }
        }else{
            processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }

    @Override
    protected void updateDrawerLock() {
        super.updateDrawerLock();
        // Each drawer-lock update puts a freshly created user list fragment in the panel
        // container, replacing any previous one.
        showUserList();
    }

    private void showUserList() {

        UserListFragment userList = getUserListFragment();
        getChildFragmentManager()
                .beginTransaction()
                .replace(ViewIds.user_list_container, userList)
                .commit();
    }

    private UserListFragment getUserListFragment() {
        return getMediator().createUserList();
    }

    private void onRPCAction(JoinRoomAction action) {
        // Goes back only for a failed join whose result has status ERROR and a non-null error map.
        // A failure without data keeps the chat open.
        if (!action.isSuccess() &&
                action.getResponse().getResult().getStatus() == RPCResult.Status.ERROR) {
            Map<String, String> errors = action.getResponse().getResult().getData();
            if (errors != null) {
                goBack();
            }
        }
    }

    private void onRPCAction(CloseRoomMessage message) {
        // A closed room always sends the user back.
        goBack();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop bind these handlers only while the fragment
        // is started. sessionManager is set in onActivityCreated, which runs earlier.
        sessionManager.register(this);
        sessionManager.registerRpcActions(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        sessionManager.unregister(this);
        sessionManager.unregisterRpcActions(this);
    }

    @Override
    public String getAppName() {
        String title = null;

        // chat must be non-null here, and both callers check that. Example: a private chat with no
        // cached profile, or one with an empty login, falls back to the communications string.
        switch (chat.getType()){
            case PRIVATE:
                Profile profile = getApp().getUserManager().getProfile(chat.getText());
                if(profile != null){
                    title = getProfileLogin(profile);
                }
                break;
            case ROOM:
                title = getApp().getString(StringResources.side_navigation_chat_room);
                break;
        }

        return TextUtils.isEmpty(title) ? getString(StringResources.side_navigation_communications) : title;
    }

    private String getProfileLogin(Profile profile) {
        return profile != null ? profile.getLogin() : null;
    }

    public void onServerAction(ProfileAction action){
        // Compares the chat text with the action's user id. Only an update for the profile being
        // chatted with retitles the toolbar, reposts the event and rebuilds the menu.
        if(chat != null && chat.getText().equals(action.getUserId())){
            toolbar.setTitle(getAppName());
            postChangeEvent();
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    /* Events */

    public void onEvent(BackStackEvent event) {
        goBack();
    }

    /* Back navigation */

    @Override
    public boolean allowsBackNavigation() {
        boolean allowBack;

        // An open user list is closed and true is returned without consulting anything else.
        if(isUserListOpen()){
            closeUserList();
            allowBack = true;
        }else{
            // The cast relies on this tag being used only by showPrivateChat. Back is allowed here
            // only when that child is visible and itself allows it; otherwise the base class
            // decides.
            PrivateChatFragment fragment = (PrivateChatFragment) childFragmentManager.findFragmentByTag("ActivePrivateChatFragment");
            allowBack = fragment != null && fragment.isVisible() && fragment.allowsBackNavigation();
        }

        // Same as allowBack || super.allowsBackNavigation(), so super is consulted only when
        // allowBack is false.
        return allowBack ? allowBack : super.allowsBackNavigation();
    }

    @Override
    public String getMenuItemKey() {
        // These keys match the ones CommunicationListFragment returns for its single-list modes.
        return chat == null
                ? super.getMenuItemKey()
                : (chat.getType() == ChatType.PRIVATE
                    ? "COMMUNICATIONS_PRIVATE_CHATS_ONLY"
                    : "COMMUNICATIONS_ROOM");
    }

    /**
     * May be null when no chat was supplied.
     */
    public CommunicationsChat getChat() {
        return chat;
    }
}
