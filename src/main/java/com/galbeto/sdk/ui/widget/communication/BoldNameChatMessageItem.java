/*
 * Text chat row that rewrites the body of any message containing the highlight text. The new body
 * is the current user's login in bold, then a space, then the message with the highlight text
 * removed. It runs after the parent bind, so it overwrites the body text set there and keeps the
 * colors chosen there.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.galbeto.sdk.model.ChatMessage;
import com.galbeto.sdk.ui.communications.ChatEntry;

public class BoldNameChatMessageItem extends TextChatMessageItem {

    public BoldNameChatMessageItem(Context context, boolean isSelf) {
        super(context, isSelf);
    }

    @Override
    public void bind(ChatEntry item) {
        super.bind(item);

        bindNamedBody((ChatMessage)item.getNotification());
    }

    private void bindNamedBody(ChatMessage chatMessage) {
        if (containsHighlight(chatMessage)) {

            String msg = chatMessage.getBody();
            // Removes every occurrence of the highlight text. For example, body "hi @me ok" with
            // highlight "@me" becomes "hi  ok".
            msg = msg.replace(highlightText, "");

            SpannableStringBuilder builder = new SpannableStringBuilder();

            // userName: bold
            SpannableString nameSpannableString = new SpannableString(userManager.getCurrentUser().getLogin());
            StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
            nameSpannableString.setSpan(boldStyleSpan, 0, nameSpannableString.length(), 0);
            builder.append(nameSpannableString);

            // space
            builder.append(" ");

            // {message}
            builder.append(msg);

            bodyView.setText(builder);
        }
    }

}
