/*
 * Adapter selection callback that passes the chosen position to the report screen's selectReason.
 */
package com.galbeto.sdk.ui.fragment;

import com.galbeto.sdk.ui.adapter.PositionSelectedListener;

class ReasonItemCallbackAdapter implements PositionSelectedListener {

    final ReportUserFragment fragment;

    ReasonItemCallbackAdapter(ReportUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionSelected(int position) {
        fragment.selectReason(position);
    }
}
