/*
 * Two kinds of conversation: a private chat or a chat room.
 */
package com.galbeto.sdk.ui.communications;

public enum ChatType {
	PRIVATE,
	ROOM
}
