/*
 * Reuses the parent's binding, then overwrites the discount text with the per-day amount, so this
 * row never shows the discount.
 */
package com.galbeto.sdk.ui.widget.payment;

import android.content.Context;

import com.galbeto.sdk.LayoutIds;

import tn.network.core.models.data.payapi.Stock;

/**
 * A membership row that shows the price per day under the package price.
 */
public class PerDayMembershipPaymentItem extends MembershipPaymentItem {

    public PerDayMembershipPaymentItem(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.item_pay_membership_split_per_day;
    }

    @Override
    public void bindStock(Stock stock, Stock selectedStock) {
        super.bindStock(stock, selectedStock);
        // E.g. a per-day amount of 0.5 shows as "0.50 / day".
        pricePerPeriod.setText(formatAmount(stock.getAmountPerDay()) + " / day");
    }
}
