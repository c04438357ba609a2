/*
 * Contract for a conversation screen to react when it is shown and when it is hidden.
 */
package com.galbeto.sdk.chat.direct.view;

public interface ConversationView {
    void onShow();

    void onHide();
}
