/*
 * Three constants, one per action: chat, wink and favourite.
 */
package com.galbeto.sdk.ui.widget;

/** The tracked user actions of SearchUserActionsSection. */
enum UserActionType {
    Chat, Wink, Favorite
}
