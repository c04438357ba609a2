/*
 * Row holder for a date header in SectionizedActiveChatAdapter, keeping its adapter and looking up
 * the message_date text view once, when it is built.
 */
package com.galbeto.sdk.ui.communications;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.ViewIds;

class DateViewHolder extends RecyclerView.ViewHolder {
    final SectionizedActiveChatAdapter adapter;
    TextView dateView;

    public DateViewHolder(SectionizedActiveChatAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        dateView = (TextView) view.findViewById(ViewIds.message_date);
    }
}
