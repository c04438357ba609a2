/*
 * Click handler that only closes: it toggles the menu when it is open and ignores clicks
 * otherwise.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class UploadPhotoMenuToggleListener implements View.OnClickListener {
    final UploadPhotoMenu menu;

    UploadPhotoMenuToggleListener(UploadPhotoMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        if (menu.isOpen()) {
            menu.toggle();
        }
    }
}
