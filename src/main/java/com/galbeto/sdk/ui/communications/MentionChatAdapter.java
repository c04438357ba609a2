/*
 * Chat adapter that builds every row as a text message item and highlights the current user's
 * mention prefix in it, applying the highlight again on each bind.
 */
package com.galbeto.sdk.ui.communications;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.galbeto.sdk.ui.widget.communication.ChatMessageItemView;
import com.galbeto.sdk.ui.widget.communication.TextChatMessageItem;

public class MentionChatAdapter extends ActiveChatAdapter {

	protected String mentionPrefix;

	public MentionChatAdapter(Activity context) {
		super(context);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		super.onBindViewHolder(viewHolder, i);
		((TextChatMessageItem)viewHolder.itemView).setHighlightText(mentionPrefix);
	}

	@Override
	protected ChatMessageItemView createItemView(MessageViewType viewType) {
		// Only DEFAULT_SELF counts as the user's own message; every other view type gets the
		// incoming text item.
		boolean mine = viewType == MessageViewType.DEFAULT_SELF;
		TextChatMessageItem messageItem = (TextChatMessageItem) app.getViewFactory().createTextMessageItem(mine);
		messageItem.setHighlightText(mentionPrefix);
		return messageItem;
	}

	public void updateMentionPrefix() {
		// For the login "user" the prefix is "@user " with a trailing space; before this runs the
		// prefix is null.
		mentionPrefix = "@" + userManager.getCurrentUser().getLogin() + " ";
		notifyDataSetChanged();
	}
}
