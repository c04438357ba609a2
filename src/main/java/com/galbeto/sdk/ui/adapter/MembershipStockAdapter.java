/*
 * Lists membership stocks in a RecyclerView, each row a MembershipPaymentItem built by the
 * application's view factory. Until setSelectedView records a view, rows are highlighted by each
 * stock's default flag; after that, only the row whose view is the recorded one is highlighted.
 * All rows share one click listener.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.widget.payment.MembershipPaymentItem;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.payapi.Stock;

public class MembershipStockAdapter extends RecyclerView.Adapter {

    private List<Stock> stocks = new ArrayList<>();
    private Stock selectedStock;
    private Context context;
    private View.OnClickListener clickListener;
    private View selectedView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MembershipItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public MembershipStockAdapter(List<Stock> stocks, Stock selectedStock, Context context,
            View.OnClickListener listener) {
        // Replaces the empty list from the field initializer with the caller's list, which is kept
        // by reference.
        this.stocks = stocks;
        this.selectedStock = selectedStock;
        this.context = context;
        this.clickListener = listener;
    }

    private Stock getStock(int position) {
        return stocks.get(position);
    }

    public MembershipItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The context's application must be a DatingApplication, because the row views come from
        // its view factory.
        DatingApplication application = (DatingApplication) context.getApplicationContext();
        MembershipPaymentItem view = application.getViewFactory().createMembershipPaymentItem();

        return new MembershipItemViewHolder(view);
    }

    public void bindItem(MembershipItemViewHolder holder, int position) {
        holder.item.bindStock(getStock(position), selectedStock);
        // Compares views by identity, so the highlight follows the recorded view object.
        holder.item.setSelected(selectedView == null ?
                getStock(position).isDefault() : selectedView == holder.itemView);
        holder.item.setOnClickListener(clickListener);
    }

    public void setSelectedView(View selectedView) {
        this.selectedView = selectedView;
        // Rebinds every row so the highlight moves to the newly recorded view.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }
}
