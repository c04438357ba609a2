/*
 * Passes a tap on a message body to the item's click listener only when the TextView reports no
 * selection (-1 at both ends). A tap while text is selected is therefore not an item click.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.view.View;
import android.widget.TextView;

class ChatMessageBodyClickListener implements View.OnClickListener {

    final ChatMessageItemView item;

    ChatMessageBodyClickListener(ChatMessageItemView item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        TextView body = (TextView)v;

        if (body.getSelectionStart() == -1 && body.getSelectionEnd() == -1) {
            item.onItemClickListener.onClick(item);
        }
    }

}
