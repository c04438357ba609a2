/*
 * Supplies the pages of the communication list pager: a private chat list and a chat room list, or
 * just one of them. The number of pages and their titles come from the title ids passed in. The
 * owning fragment's mode decides which list each position becomes, so a one-page mode still gets
 * the matching list. The private list takes its selection flag and scroll target from the owner's
 * state and arguments.
 */
package com.galbeto.sdk.ui.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galbeto.sdk.ui.communications.ChatRoomsFragment;
import com.galbeto.sdk.ui.communications.PrivateChatListFragment;

class ChatListPagerAdapter extends FragmentPagerAdapter {

    /**
     * The owning fragment. Its mode, keepSelection and arguments are read here, and it is set as
     * the room list's listener.
     */
    final CommunicationListFragment fragment;
    private int[] pageTitleIds;

    public ChatListPagerAdapter(CommunicationListFragment fragment,
                                FragmentManager fm,
                                int[] pageTitleIds) {
        super(fm);
        this.fragment = fragment;
        this.pageTitleIds = pageTitleIds;
    }

    /**
     * Single-list modes remap the position. In CHATROOMS_ONLY, the only page, position 0, becomes
     * 1 and so the room list. Positions other than 0 and 1 return null.
     */
    protected Fragment createFragment(int pos) {

        if (fragment.mode.equals(ChatListMode.CHATROOMS_ONLY)) {
            pos = 1;
        } else if (fragment.mode.equals(ChatListMode.PRIVATE_CHATS_ONLY)) {
            pos = 0;
        }

        switch (pos) {
            case 0:
                return createPrivateListFragment();
            case 1:
                return createRoomListFragment();
        }
        return null;
    }

    @NonNull
    private Fragment createRoomListFragment() {
        ChatRoomsFragment fragment = new ChatRoomsFragment();
        // The owning fragment implements the room listener, so room picks reach its
        // onRoomSelected.
        fragment.setListener(this.fragment);
        fragment.clearSelection();
        return fragment;
    }

    @NonNull
    private Fragment createPrivateListFragment() {
        PrivateChatListFragment fragment = new PrivateChatListFragment();

        Bundle args = new Bundle();
        // Selection is kept when the fragment is embedded or the force flag is set, so a
        // true flag turns it on.
        boolean keepSelection = !this.fragment.isTopLevelFragment() || this.fragment.keepSelection;
        args.putBoolean("key_keep_selection", keepSelection);

        // getArguments() may be null here, as in readArguments.
        if (this.fragment.getArguments() != null
                && this.fragment.getArguments().containsKey("key_last_selected_chat")) {
            String chatId = this.fragment.getArguments().getString("key_last_selected_chat");
            args.putString("key_scroll_to_chat", chatId);
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are upper-cased resource strings, and the position indexes pageTitleIds directly.
        return fragment.getString(pageTitleIds[position]).toUpperCase();
    }

    @Override
    public int getCount() {
        // One or two pages, following the array that setupPager builds for the mode.
        return pageTitleIds.length;
    }
}
