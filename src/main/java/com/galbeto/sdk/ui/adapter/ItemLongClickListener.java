/*
 * Long-click listener shared by notification rows that passes the tagged row position straight to
 * the adapter's long-click listener, with no parent and id 0.
 */
package com.galbeto.sdk.ui.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final NotificationAdapter adapter;

    ItemLongClickListener(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        int position = (Integer) view.getTag();
        this.adapter.itemLongClickListener.onItemLongClick(null, view, position, 0);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
