/*
 * Click handler for the terms screen's close button that sends the tap through the activity's
 * back-press handling, so closing behaves like pressing back.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final TermsWebViewFragment fragment;

    CloseClickListener(TermsWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().onBackPressed();
    }
}
