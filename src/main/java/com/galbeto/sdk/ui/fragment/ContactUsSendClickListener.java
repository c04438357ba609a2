/*
 * Click listener for the send button that hands each click to ContactUsFragment.submitFeedback.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;

class ContactUsSendClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;

    ContactUsSendClickListener(ContactUsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitFeedback();
    }
}
