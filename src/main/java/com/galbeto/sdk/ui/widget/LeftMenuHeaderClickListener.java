/*
 * Header click that posts CloseMenusEvent on the app event bus, then asks the fragment mediator to
 * show the user's own profile.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

import com.galbeto.sdk.events.CloseMenusEvent;

class LeftMenuHeaderClickListener implements View.OnClickListener {
    final LeftMenuHeader header;

    LeftMenuHeaderClickListener(LeftMenuHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.app.getEventBus().post(new CloseMenusEvent());
        header.app.getFragmentMediator().showOwnProfile();
    }
}
