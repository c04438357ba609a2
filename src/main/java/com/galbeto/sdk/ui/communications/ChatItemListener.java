/*
 * Callback that receives one ChatEntry through accept.
 */
package com.galbeto.sdk.ui.communications;

public interface ChatItemListener {
    void accept(ChatEntry chat);
}
