package com.galbeto.sdk.ui.communications;

import android.view.View;

import com.galbeto.sdk.ui.widget.communication.ChatMessageItemView;

/**
 * Tapping a message inserts a mention of it into the input.
 */
class MessageClickListener2 implements View.OnClickListener {

    final ChatRoomFragment fragment;

    MessageClickListener2(final ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ChatEntry item = ((ChatMessageItemView) view).getCurrentItem();
        fragment.chatPresenter.insertMention(item);
    }
}
