/*
 * Row kinds for chat lists; the _SELF variants are the user's own messages.
 */
package com.galbeto.sdk.ui.communications;

public enum MessageViewType {
	DEFAULT,
	DEFAULT_SELF,
	IMAGE,
	IMAGE_SELF,
	VIDEO,
	VIDEO_SELF,
	SECTION_HEADER,
	STICKER,
	STICKER_SELF,
	ADMIN;
}
