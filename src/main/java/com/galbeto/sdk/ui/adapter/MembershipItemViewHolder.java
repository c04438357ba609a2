/*
 * Holds one membership row of a RecyclerView; the root view must be a MembershipPaymentItem, or
 * the cast in the constructor throws.
 */
package com.galbeto.sdk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbeto.sdk.ui.widget.payment.MembershipPaymentItem;

class MembershipItemViewHolder extends RecyclerView.ViewHolder {
    MembershipPaymentItem item;

    MembershipItemViewHolder(View view) {
        super(view);
        item = (MembershipPaymentItem) view;
    }
}
