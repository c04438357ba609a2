/*
 * Adapter observer that rebuilds the adapter's date sections after each full data-set change, so
 * the headers match the current rows.
 */
package com.galbeto.sdk.ui.communications;

import android.support.v7.widget.RecyclerView;

class SectionizedChatObserver extends RecyclerView.AdapterDataObserver {
    final SectionizedActiveChatAdapter adapter;

    SectionizedChatObserver(SectionizedActiveChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        adapter.rebuildSections();
    }
}
