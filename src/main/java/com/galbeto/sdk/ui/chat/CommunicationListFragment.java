/*
 * Shows the user's chat lists in a ViewPager, either private chats and chat rooms as two tabs or
 * only one of them, and turns a pick from either list into a chat to open. Arguments read in
 * onActivityCreated set the mode and the selection flag. These then drive the title, the tabs, the
 * analytics page, the menu key and the pages built by ChatListPagerAdapter. Picked chats and rooms
 * go to a selection listener when one is set, and otherwise to the mediator's openChat. When the
 * fragment is embedded rather than top-level, its toolbar is hidden and the activity title is set
 * instead.
 */
package com.galbeto.sdk.ui.chat;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.communications.ChatListHost;
import com.galbeto.sdk.ui.communications.ChatRoomsListener;
import com.galbeto.sdk.ui.communications.ChatType;
import com.galbeto.sdk.ui.communications.CommunicationsChat;
import com.galbeto.sdk.ui.fragment.BaseMainFragment;
import com.galbeto.sdk.ui.widget.CounterTabLayout;

import tn.network.core.models.data.chatrooms.RoomInfo;

public class CommunicationListFragment extends BaseMainFragment implements ChatRoomsListener, ChatListHost {

    private Toolbar toolbar;
    /**
     * Created in setupPager, read by ChatPageChangeListener, and released in onDestroyView.
     */
    protected ViewPager pager;

    /**
     * Page requested in two-tab mode: 0 is the private chat list and 1 the room list.
     */
    protected int initialPage = 0;
    private CounterTabLayout tabLayout;
    /**
     * When non-null, it receives chosen chats in place of the mediator's openChat.
     */
    private ChatSelectionListener selectionListener;
    /**
     * Forces the private list to keep its selection even when this fragment is top-level;
     * ChatListPagerAdapter reads it.
     */
    boolean keepSelection;
    /**
     * Stays NORMAL unless readArguments changes it, and must be settled before the title and pager
     * are built.
     */
    ChatListMode mode = ChatListMode.NORMAL;

    private void trackLabelSelected(GATracking.Label label){
        getApp().getAnalyticsManager().trackEvent(GATracking.Category.CHAT, GATracking.Action.SELECT, label);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.fragment_communication_lists;
    }

    /* Life cycle */

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs first because the title and pager below both depend on mode.
        readArguments();

        setHasOptionsMenu(true);

        toolbar = (Toolbar) getView().findViewById(ViewIds.toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Remove gradient shadow on lollipop
            getView().findViewById(ViewIds.gradientShadow).setVisibility(View.GONE);
        }

        if (isTopLevelFragment()) {
            toolbar.setNavigationIcon(DrawableResources.ic_button_back_normal);
            // Example: with "key_rooms_only" set, the title is the chat rooms string.
            toolbar.setTitle(getTitleForMode());
        } else {
            toolbar.setVisibility(View.GONE);
            getActivity().setTitle(getTitleForMode());
        }

        setupPager();
    }

    private String getTitleForMode() {
        switch (mode){
            case PRIVATE_CHATS_ONLY:
                return getString(StringResources.chat_action_private_chats);
            case CHATROOMS_ONLY:
                return getString(StringResources.chat_action_chat_rooms);
            default:
                return getString(StringResources.side_navigation_communications);
        }
    }

    protected void readArguments() {
        if (getArguments() != null) {
            // "key_disable_rooms" wins over "key_rooms_only" when both are true. Without
            // arguments, mode stays NORMAL and keepSelection stays false.
            if (getArguments().getBoolean("key_disable_rooms", false)) {
                mode = ChatListMode.PRIVATE_CHATS_ONLY;
            } else if (getArguments().getBoolean("key_rooms_only", false)) {
                mode = ChatListMode.CHATROOMS_ONLY;
            }
            keepSelection = getArguments().getBoolean("key_force_keep_selection", false);
        }
    }

    private void setupPager() {

        pager = (ViewPager) getView().findViewById(ViewIds.pager);
        tabLayout = (CounterTabLayout) getView().findViewById(ViewIds.indicator);

        int[] pageTitleIds;

        switch (mode){
            // Single-list modes hide the tabs and pass one title, so the adapter has a single
            // page.
            case CHATROOMS_ONLY:
                tabLayout.setVisibility(View.GONE);
                pageTitleIds = new int[]{StringResources.chat_action_chat_rooms};
                break;
            case PRIVATE_CHATS_ONLY:
                tabLayout.setVisibility(View.GONE);
                pageTitleIds = new int[]{StringResources.chat_action_private_chats};
                break;
            default:
                pageTitleIds = new int[]{StringResources.chat_action_private_chats, StringResources.chat_action_chat_rooms};
                // Only two-tab mode tracks page changes and links the tabs to the pager.
                pager.addOnPageChangeListener(new ChatPageChangeListener(this));
                tabLayout.setupWithViewPager(pager);
                pager.setCurrentItem(initialPage);
                break;
        }

        // The child fragment manager makes the list pages children of this fragment.
        ChatListPagerAdapter pagerAdapter = new ChatListPagerAdapter(this, getChildFragmentManager(), pageTitleIds);
        pager.setAdapter(pagerAdapter);
    }

    /* Google Analytics */

    void trackPageSelected(int position){
        GATracking.Pages page = null;
        // Positions other than 0 or 1 leave page null, and null is what gets tracked.
        switch (position){
            case 0:
                page = GATracking.Pages.PRIVATE_CHAT_LIST;
                break;
            case 1:
                page = GATracking.Pages.CHAT_ROOM_LIST;
                break;
        }
        getApp().getAnalyticsManager().trackPage(page);
    }

    @Override
    protected GATracking.Pages getPage() {
        // NORMAL falls through to COMMUNICATION.
        switch (mode){
            case CHATROOMS_ONLY:
                return GATracking.Pages.CHAT_ROOM_LIST;
            case PRIVATE_CHATS_ONLY:
                return GATracking.Pages.PRIVATE_CHAT_LIST;
        }
        return GATracking.Pages.COMMUNICATION;
    }

    /* Events */

    @Override
    public void onChatOpened(CommunicationsChat chat) {

        // The label is tracked before routing, whether or not a listener is set.
        trackLabelSelected(GATracking.Label.PRIVATE_CHAT);

        if (selectionListener == null) {
            getMediator().openChat(chat);
        } else {
            selectionListener.onChatSelected(chat);
        }
    }

    @Override
    public void onChatsLoaded() {}

    @Override
    public void onRoomSelected(RoomInfo room) {

        // The room id becomes the chat text, which ActiveChatFragment uses as the room name.
        CommunicationsChat chat = new CommunicationsChat();
        chat.setType(ChatType.ROOM);
        chat.setText(room.getRid());

        trackLabelSelected(GATracking.Label.CHAT_ROOM);

        if (selectionListener == null) {
            getMediator().openChat(chat);
        } else {
            selectionListener.onChatSelected(chat);
        }
    }

    @Override
    public void onRoomsRefreshed() {}

    @Override
    public String getMenuItemKey() {
        // Each single-list key matches the one ActiveChatFragment returns for the same chat type.
        switch (mode){
            case CHATROOMS_ONLY:
                return "COMMUNICATIONS_ROOM";
            case PRIVATE_CHATS_ONLY:
                return "COMMUNICATIONS_PRIVATE_CHATS_ONLY";
            default:
                return "NOT_PRESENT_IN_MENU";
        }
    }

    @Override
    public boolean isFullscreen() {
        return isTopLevelFragment();
    }

    @Override
    public Toolbar getToolbar() {
        return isTopLevelFragment() ? toolbar : null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;

        // The home button goes back through the activity; other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }else {
            processed = super.onOptionsItemSelected(item);
        }

        return processed;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both references are set again in onActivityCreated when a new view is created.
        pager = null;
        toolbar = null;
    }
}
