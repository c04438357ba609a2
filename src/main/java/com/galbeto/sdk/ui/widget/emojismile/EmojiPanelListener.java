/*
 * Has one abstract method, so a lambda or method reference can implement it.
 */
package com.galbeto.sdk.ui.widget.emojismile;

/**
 * Told when the emoji panel asks to be closed.
 */
public interface EmojiPanelListener {
    void onDismissRequested();
}
