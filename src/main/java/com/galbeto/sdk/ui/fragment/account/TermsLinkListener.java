/*
 * Reacts to a tap on the password field's drawable by logging a terms-and-conditions click and
 * asking the parent login host to show password restore.
 */
package com.galbeto.sdk.ui.fragment.account;

import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.ui.widget.Edge;
import com.galbeto.sdk.ui.widget.EdgeChangeListener;

class TermsLinkListener implements EdgeChangeListener {

    final LoginBaseFragment fragment;

    TermsLinkListener(LoginBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEdgeChanged(Edge edge) {
        fragment.trackLabel(GATracking.Label.TERMS_AND_CONDITIONS);
        // parentHost is assigned in onActivityCreated just before this listener is installed.
        fragment.parentHost.showPasswordRestore();
    }
}
