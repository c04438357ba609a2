/*
 * Emoji panel listener that hides the owner's emoji panel whenever the panel asks to be dismissed.
 */
package com.galbeto.sdk.ui.widget;

import com.galbeto.sdk.ui.widget.emojismile.EmojiPanelListener;

class SenderEmojiListener implements EmojiPanelListener {
    final SenderSection owner;

    SenderEmojiListener(SenderSection owner) {
        this.owner = owner;
    }

    @Override
    public void onDismissRequested() {
        owner.hideEmojiPanel();
    }
}
