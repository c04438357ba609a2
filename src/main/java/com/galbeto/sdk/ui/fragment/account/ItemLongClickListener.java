/*
 * Turns a long press on a list row into the start of mark mode at that row's position; returning
 * true consumes the press.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;
import android.widget.AdapterView;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final NotificationListFragment fragment;

    ItemLongClickListener(NotificationListFragment fragmentRef) {
        fragment = fragmentRef;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.startMarkMode(position);
        return true;
    }
}
