/*
 * Click handler for the video button that forwards the click to its AdvancedSenderSection.
 */
package com.galbeto.sdk.ui.widget.module;

import android.view.View;

class AdvancedSenderClickListener implements android.view.View.OnClickListener {
    final AdvancedSenderSection section;

    AdvancedSenderClickListener(AdvancedSenderSection section) {
        this.section = section;
    }

    @Override
    public void onClick(final View v) {
        section.onVideoClicked();
    }
}
