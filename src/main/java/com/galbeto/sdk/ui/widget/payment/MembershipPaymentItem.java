/*
 * A row view inflated from the layout getLayoutId names; subclasses override it to swap layouts
 * that keep the same three text view ids. bindStock fills the texts and the selected state, and
 * getStock hands back the bound Stock so a click handler can tell which package was picked.
 */
package com.galbeto.sdk.ui.widget.payment;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;

import java.util.Locale;

import tn.network.core.models.data.payapi.Stock;

/**
 * One package row of the membership list: its title, its price and, when it has one, its
 * discount. A selected row shows the selected state of its background.
 */
public class MembershipPaymentItem extends LinearLayout {
    protected TextView packageName;
    protected TextView price;
    protected TextView pricePerPeriod;
    private Stock stock;

    public MembershipPaymentItem(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // getLayoutId is called from the constructor, so an override must not read subclass
        // fields, which are not yet set at this point.
        inflate(context, getLayoutId(), this);
        packageName = (TextView) findViewById(ViewIds.package_name);
        price = (TextView) findViewById(ViewIds.price);
        // Each layout must contain all three ids, because bindStock writes to every one of them.
        pricePerPeriod = (TextView) findViewById(ViewIds.price_per_period);
    }

    protected int getLayoutId() {
        return LayoutIds.item_pay_membership;
    }

    /** Shows the stock; selectedStock is the one the list starts with. */
    public void bindStock(Stock stock, Stock selectedStock) {
        this.stock = stock;
        packageName.setText(stock.getPackageTitle());
        price.setText(formatAmount(stock.getAmount()));
        pricePerPeriod.setText(stock.getDiscount() != null ? stock.getDiscount() : "");
        // True for the very instance passed as selected, compared with == rather than equals, or
        // for any stock that marks itself as default.
        setSelected(stock == selectedStock || stock.isDefault());
    }

    /** A selected row is tinted; the others stay white. */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? 0xFFFFE0B2 : 0xFFFFFFFF);
    }

    public Stock getStock() {
        return stock;
    }

    protected static String formatAmount(double amount) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale; e.g. 9.5
        // becomes "9.50" and 10 becomes "10.00".
        return String.format(Locale.US, "%.2f", amount);
    }
}
