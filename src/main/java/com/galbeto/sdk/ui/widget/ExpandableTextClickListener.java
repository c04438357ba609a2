/*
 * Click handler that toggles the given ExpandableTextView on every click, whichever view was
 * clicked.
 */
package com.galbeto.sdk.ui.widget;

import android.view.View;

class ExpandableTextClickListener implements View.OnClickListener {
    final ExpandableTextView textView;

    ExpandableTextClickListener(ExpandableTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        textView.toggle();
    }
}
