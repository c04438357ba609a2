/*
 * Click handler bound to one child index. It marks the clicked view selected, stores the index in
 * the layout and asks the layout to notify listeners.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class SingleSelectedItemListener implements View.OnClickListener {
    final SingleSelectedLinearLayout layout;
    final int index;

    SingleSelectedItemListener(SingleSelectedLinearLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(true);
        layout.selectedIndex = index;
        layout.notifySelectionChanged();
    }
}
