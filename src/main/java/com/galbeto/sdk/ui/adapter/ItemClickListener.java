/*
 * Click listener shared by notification rows: it reads the row position that onBindViewHolder
 * stored in the view tag and dispatches the click with id 0.
 */
package com.galbeto.sdk.ui.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final NotificationAdapter adapter;

    ItemClickListener(NotificationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        this.adapter.dispatchItemClick(view, position, 0);
    }
}
