/*
 * Reports a click to the host SelectableListAdapter's selection listener as the fixed position
 * this listener was built with; that listener must be non-null when the click arrives.
 */
package com.galbeto.sdk.ui.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final SelectableListAdapter host;
    final int position;

    PositionClickListener(SelectableListAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        host.selectionListener.onPositionSelected(position);
    }
}
