/*
 * Offers the packages of one payment variant and tracks which one is chosen. onCreate reads the
 * StartPaymentInfo from the arguments. After that, showStocks rebuilds the list each time the view
 * is created and each time a PaymentZoneAction arrives while the fragment is started. showStocks
 * chooses the initial package, builds a fresh adapter whose item clicks change the choice, and
 * sets the empty prompt and the continue button. PurchaseClickListener reads the choice through
 * getSelectedStock. Subclasses only swap the inflated layout through getLayoutId.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.StartPaymentInfo;
import com.galbeto.sdk.ui.adapter.MembershipStockAdapter;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.ui.widget.payment.MembershipPaymentItem;

import java.util.Collections;
import java.util.List;

import tn.network.core.models.data.payapi.Stock;
import tn.phoenix.api.actions.payapi.PaymentZoneAction;

/**
 * Features step of the payment flow as a list: the packages of the payment variant, one of them
 * selected (the default one at first), and a purchase button. With no package to offer (the store
 * has none) a prompt says so and the button stays disabled.
 */
public class FeaturesFragment extends BaseFragment {

    StartPaymentInfo paymentInfo;
    private Stock selectedStock;
    private MembershipStockAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments that hold the info under StartPaymentInfo's
        // simple name.
        paymentInfo = getArguments().getParcelable(StartPaymentInfo.class.getSimpleName());
    }

    protected int getLayoutId() {
        return LayoutIds.fragment_pay_alt_features;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView) view.findViewById(ViewIds.payment_list)).setLayoutManager(new LinearLayoutManager(getContext()));
        view.findViewById(ViewIds.payment_button_continue).setOnClickListener(new PurchaseClickListener(this));
        showStocks();
    }

    @Override
    public void onStart() {
        super.onStart();
        getApp().getAuthManager().register(this, PaymentZoneAction.class);
    }

    @Override
    public void onStop() {
        super.onStop();
        getApp().getAuthManager().unregister(this, PaymentZoneAction.class);
    }

    public void onServerAction(PaymentZoneAction action) {
        // showStocks reads views through getView, so an action that arrives with no view is
        // ignored.
        if (getView() != null) {
            showStocks();
        }
    }

    private void showStocks() {
        // With no payment strategy, nothing is requested and the list is treated as empty.
        List<Stock> stocks = getApp().getPaymentManager().hasStrategy()
                ? getApp().getPaymentManager().getStocks(paymentInfo.getPaymentVariant())
                : Collections.<Stock>emptyList();
        // The first stock is taken, then any later default replaces it, so the last default wins:
        // [A, B(default), C(default)] selects C, and [A, B] selects A.
        selectedStock = null;
        for (Stock stock : stocks) {
            if (selectedStock == null || stock.isDefault()) {
                selectedStock = stock;
            }
        }
        // A new adapter on every call drops a selection the user made earlier; an item click
        // updates both this field and the adapter's highlighted view.
        adapter = new MembershipStockAdapter(stocks, selectedStock, getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStock = ((MembershipPaymentItem) v).getStock();
                adapter.setSelectedView(v);
            }
        });
        ((RecyclerView) getView().findViewById(ViewIds.payment_list)).setAdapter(adapter);
        getView().findViewById(ViewIds.payment_prompt).setVisibility(stocks.isEmpty() ? View.VISIBLE : View.GONE);
        // Enabled exactly when the list is non-empty, because the loop always selects something
        // then.
        getView().findViewById(ViewIds.payment_button_continue).setEnabled(selectedStock != null);
    }

    final Stock getSelectedStock() {
        return selectedStock;
    }
}
