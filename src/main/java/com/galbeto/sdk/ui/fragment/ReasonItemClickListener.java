/*
 * List click handler that passes the clicked row position straight to the report screen's
 * selectReason, ignoring the view and id.
 */
package com.galbeto.sdk.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class ReasonItemClickListener implements AdapterView.OnItemClickListener {

    final ReportUserFragment fragment;

    ReasonItemClickListener(ReportUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectReason(position);
    }
}
