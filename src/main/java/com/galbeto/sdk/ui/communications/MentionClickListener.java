/*
 * The tapped view must be a ChatMessageItemView. Its current entry is passed to the presenter's
 * insertMention.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

import com.galbeto.sdk.ui.widget.communication.ChatMessageItemView;

/**
 * Tapping a message inserts a mention of it into the input.
 */
class MentionClickListener implements View.OnClickListener {

    final ChatRoomFragment fragment;

    MentionClickListener(final ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A click on any other kind of view makes this cast fail.
        ChatEntry item = ((ChatMessageItemView) view).getCurrentItem();
        fragment.chatPresenter.insertMention(item);
    }
}
