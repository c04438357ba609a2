/*
 * Submit handler for the report screen: it reads the checked reason and the free text, and either
 * asks for missing custom text or shows disabled progress and sends the report through the session
 * manager with the user id, reason id and text.
 */
package com.galbeto.sdk.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.util.Logger;

import tn.network.core.models.data.Property;

class ReportSubmitClickListener implements View.OnClickListener {

    final ReportUserFragment fragment;

    ReportSubmitClickListener(ReportUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String otherReasonText = fragment.getOtherReasonText();
        // The checked position must index into the fragment's properties list.
        Property reasonProperty = fragment.properties.get(fragment.getCheckedReasonPosition());
        // Reason "7" requires the user to enter a custom text
        boolean emptyCustomReason = "7".equals(reasonProperty.getId()) && TextUtils.isEmpty(otherReasonText);

        if (emptyCustomReason) {
            fragment.getUiNotifier().showMessageDialog(fragment.getString(StringResources.cs_cancel_confirm_request_enter_custom_reason), null);
        }
        else {
            Logger.log("report_profile_fragment_tag", fragment.properties.get(fragment.getCheckedReasonPosition()).getId());
            // Progress is posted as disabled before the report call, under the report fragment's
            // tag.
            fragment.getEventBus().post(ProgressEvent.showDisabledProgress(ReportUserFragment.TAG));

            if (fragment.currentReasonId == null) {
                fragment.sessionManager.reportUser(fragment.reportedUser.getId(), reasonProperty.getId(), otherReasonText);
            }
            else {
                fragment.sessionManager.reportUser(fragment.reportedUser.getId(), reasonProperty.getId(), otherReasonText);
            }
        }
    }
}
