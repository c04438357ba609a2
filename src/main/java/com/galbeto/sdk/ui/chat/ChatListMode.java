/*
 * Selects which chat lists show: both, private only, or rooms only.
 */
package com.galbeto.sdk.ui.chat;

public enum ChatListMode {
    NORMAL, PRIVATE_CHATS_ONLY, CHATROOMS_ONLY
}
