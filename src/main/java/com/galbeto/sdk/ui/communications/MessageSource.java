/*
 * Where a ChatEntry came from: a chat room message or mail.
 */
package com.galbeto.sdk.ui.communications;

public enum  MessageSource {
	CHAT,
	MAIL
}
