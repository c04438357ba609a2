/*
 * Forwards a tap on an image message's show-all-photos action to the owning fragment's presenter
 * through onImageClicked; it holds no state beyond the fragment reference.
 */
package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.model.ImageMailMessage;
import com.galbeto.sdk.ui.widget.communication.OnImageMessageListener;

class ImageMessageListener implements OnImageMessageListener
{
    final PrivateChatFragment chatFragment;

    ImageMessageListener(PrivateChatFragment chatFragment)
    {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onShowAllPhotos(ImageMailMessage message)
    {
        chatFragment.presenter.onImageClicked(message);
    }
}
