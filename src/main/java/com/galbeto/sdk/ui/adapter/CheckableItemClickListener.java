/*
 * Click handler for one row built by PropertyChoiceAdapter. When the row's text view is Checkable
 * and its parent is a ListView, clicking an unchecked row checks it in the view and in the list's
 * checked state.
 */
package com.galbeto.sdk.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.TextView;

class CheckableItemClickListener implements View.OnClickListener {
    final PropertyChoiceAdapter adapter;
    final TextView textView;
    final ViewGroup parent;
    final int position;

    CheckableItemClickListener(PropertyChoiceAdapter ownerAdapter, TextView textView, ViewGroup parent, int position) {
        this.adapter = ownerAdapter;
        this.textView = textView;
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (textView instanceof Checkable && parent instanceof ListView) {
            ListView lv = (ListView) parent;
            boolean wasChecked = lv.isItemChecked(position);
            // A click on an already checked row does nothing, so this listener can check a row but
            // never uncheck it.
            if (!wasChecked) {
                ((Checkable) textView).setChecked(!wasChecked);
                lv.setItemChecked(position, !wasChecked);
            }
        }
    }
}
