/*
 * Click listener that asks the fragment's presenter to open the chat mate's profile; the fragment
 * attaches it to the toolbar avatar and to the adapter's action clicks.
 */
package com.galbeto.sdk.ui.communications;

import android.view.View;

class ToolbarClickListener implements View.OnClickListener
{
    final PrivateChatFragment chatFragment;

    ToolbarClickListener(PrivateChatFragment chatFragment)
    {
        this.chatFragment = chatFragment;
    }

    @Override
    public void onClick(View v)
    {
        chatFragment.presenter.openChatMateProfile();
    }
}
