/*
 * Row holder for ActiveChatAdapter that keeps a reference to the adapter that made it.
 */
package com.galbeto.sdk.ui.communications;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ActiveChatHolder extends RecyclerView.ViewHolder {
	final ActiveChatAdapter adapter;

	ActiveChatHolder(ActiveChatAdapter activeChatAdapter,View itemView) {
		super(itemView);
		adapter = activeChatAdapter;
	}
}
