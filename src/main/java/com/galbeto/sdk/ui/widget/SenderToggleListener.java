package com.galbeto.sdk.ui.widget;

import android.view.View;

/**
 * Emoji button click that builds the panel on first use, then hides it if it is shown and shows it
 * otherwise. It uses an inline view or a popup, depending on the owner's mode.
 */
class SenderToggleListener implements View.OnClickListener {
    final SenderSection owner;

    SenderToggleListener(SenderSection owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Builds lazily; only the holder for the current mode is checked.
        if ((owner.inlineEmojiPanel && owner.emojiPanel == null) || (!owner.inlineEmojiPanel && owner.emojiPopup == null)) {
            owner.initEmojiPanel();
        }
        if (owner.inlineEmojiPanel) {
            // A visible panel with zero height counts as hidden, so it gets shown.
            if (owner.emojiPanel.getVisibility() == View.VISIBLE && owner.emojiPanel.getHeight() > 0) {
                owner.hideEmojiPanel();
            } else {
                owner.showEmojiPanel();
            }
        } else {
            if (owner.emojiPopup.getContentView().getVisibility() == View.VISIBLE && owner.emojiPopup.getHeight() > 0) {
                owner.hideEmojiPanel();
            } else {
                owner.messageInput.requestFocus();
                if (owner.keyboardHeight > 0) {
                    owner.showEmojiPanel();
                } else {
                    // keyboard height is not known yet: open the keyboard and show the panel after layout
                    owner.showEmojiAfterLayout = true;
                    owner.showKeyboard();
                }
            }
        }
    }
}
