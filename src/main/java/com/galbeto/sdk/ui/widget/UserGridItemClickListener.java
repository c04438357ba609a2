/*
 * Click handler that delegates to the grid item's handleClick, ignoring the clicked view.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class UserGridItemClickListener implements View.OnClickListener {
    final UserGridItem item;

    UserGridItemClickListener(UserGridItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.handleClick();
    }
}
