/*
 * Wraps a mail or chat-room message as one list row, tagged with its MessageSource and later given
 * the sender's profile. Room messages are first copied into a new ChatMessage, so list code only
 * sees BaseNotification objects. Equality and hashing depend on that notification alone.
 */
package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.model.BaseNotification;
import com.galbeto.sdk.model.ChatMessage;
import com.galbeto.sdk.model.MailMessage;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.rpc.ChatRoomMessage;

public class ChatEntry {
	private MessageSource source;
	private BaseNotification notification;
	private Profile senderProfile;

	/**
	 * Returns a new list in input order; an empty input gives an empty list.
	 */
	public static List<ChatEntry> fromMailMessages(List<MailMessage> messages) {
		List<ChatEntry> entries = new ArrayList<ChatEntry>();
		for (MailMessage message : messages) {
			entries.add(new ChatEntry(MessageSource.MAIL, message));
		}
		return entries;
	}

	public static ChatEntry fromMailMessage(MailMessage message) {
		return new ChatEntry(MessageSource.MAIL, message);
	}

	public static List<ChatEntry> fromRoomMessages(List<ChatRoomMessage> messages) {
		List<ChatEntry> entries = new ArrayList<ChatEntry>();
		for (ChatRoomMessage message : messages) {
			entries.add(fromRoomMessage(message));
		}
		return entries;
	}

	public static ChatEntry fromRoomMessage(ChatRoomMessage message) {
		ChatMessage chatMessage = new ChatMessage();
		chatMessage.setTime(message.getTime());
		chatMessage.setBody(message.getBody());
		// Only time, body and user id are copied, and the user id becomes the sender id.
		chatMessage.setSenderId(message.getUserId());
		return new ChatEntry(MessageSource.CHAT, chatMessage);
	}

	private ChatEntry(MessageSource source, BaseNotification notification) {
		this.source = source;
		this.notification = notification;
	}

	public BaseNotification getNotification() {
		return notification;
	}

	public Profile getSenderProfile() {
		// This stays null until setSenderProfile is called.
		return senderProfile;
	}

	public void setSenderProfile(Profile senderProfile) {
		this.senderProfile = senderProfile;
	}

	@Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChatEntry chatEntry = (ChatEntry) o;

        // Source and profile are ignored, so entries wrapping equal notifications compare equal,
        // and two null notifications match.
        return !(notification != null ? !notification.equals(chatEntry.notification) : chatEntry.notification != null);
    }

	@Override
	public int hashCode() {
		// A null notification hashes to 0, which agrees with equals.
		return notification != null ? notification.hashCode() : 0;
	}
}
