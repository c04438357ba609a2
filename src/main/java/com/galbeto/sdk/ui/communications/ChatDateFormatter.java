/*
 * Formats a chat entry's notification time as a day-and-short-month section title, for example "05
 * Mar", using a new formatter on each call.
 */
package com.galbeto.sdk.ui.communications;

import com.galbeto.sdk.ui.adapter.SectionTitleProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatDateFormatter implements SectionTitleProvider<ChatEntry> {
    @Override
    public String getSectionTitle(ChatEntry item) {
        SimpleDateFormat format = new SimpleDateFormat("dd MMM");
        return format.format(new Date(item.getNotification().getTime()));
    }
}
