package com.galbeto.sdk.ui.widget;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.galbeto.sdk.DrawableResources;

/**
 * Layout observer that measures the keyboard height again on each global layout and keeps the
 * emoji popup sized to it. It finishes a deferred panel show once the height is known.
 */
class SenderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SenderSection owner;

    SenderLayoutListener(SenderSection owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        owner.keyboardHeight = owner.computeKeyboardHeight();
        // Zero height means the keyboard is closed, so the smile icon is restored and a popup
        // panel is hidden; an inline panel stays.
        if (owner.keyboardHeight == 0) {
            owner.smileButton.setImageResource(DrawableResources.button_chatroom_smile);
            if (!owner.inlineEmojiPanel) owner.hideEmojiPanel();
        }

        if (owner.lastKeyboardHeight != owner.keyboardHeight) {
            owner.lastKeyboardHeight = owner.keyboardHeight;
            if (owner.emojiPopup != null) {
                if (owner.emojiPanelVisible) owner.smileButton.setImageResource(DrawableResources.button_chatroom_keyboard);
                owner.emojiPopup.setHeight(owner.keyboardHeight);
                owner.emojiPopup.dismiss();
                // Rebuilds the popup at the new height and moves the panel into it. If
                // SenderToggleListener deferred the show, it happens now and the flag is cleared.
                owner.emojiPopup = new PopupWindow(owner.popupContentView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, owner.keyboardHeight, false);
                owner.emojiPopup.setContentView(owner.emojiPanel);
                if (owner.showEmojiAfterLayout) {
                    owner.showEmojiPanel();
                    owner.showEmojiAfterLayout = false;
                }
            }
        }
    }
}
