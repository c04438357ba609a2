/*
 * Passes a clicked video message straight to the owning fragment's presenter through
 * onVideoClicked; the fragment installs it on the PrivateChatAdapter as its video listener.
 */
package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.ui.widget.communication.VideoClickListener;

class VideoMessageListener implements VideoClickListener
{
    final PrivateChatFragment chatFragment;

    VideoMessageListener(PrivateChatFragment chatFragment)
    {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onVideoClicked(VideoMailMessage message)
    {
        chatFragment.presenter.onVideoClicked(message);
    }
}
