/*
 * Keeps its own copy of the stock list and builds a fresh adapter whenever the stocks change. The
 * adapter makes one membership card per stock on demand, and the current page index doubles as the
 * index of the selected stock.
 */
package com.galbeto.sdk.ui.widget.billing;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.widget.payment.MembershipPaymentItem;

import java.util.ArrayList;
import java.util.List;

import tn.network.core.models.data.payapi.Stock;

/**
 * A pager of package cards, one per stock; the card in front is the selected package. It opens on
 * the stock marked default.
 */
public class PaymentPackagesPager extends ViewPager {
    private final List<Stock> stocks = new ArrayList<>();

    public PaymentPackagesPager(Context context) {
        super(context);
    }

    public PaymentPackagesPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStocks(List<Stock> newStocks) {
        stocks.clear();
        // The list must not be null. Its elements are copied, so later changes to the caller's
        // list do not reach the pager.
        stocks.addAll(newStocks);
        setAdapter(new CardsAdapter());
        // The loop does not stop at the first match, so with several default stocks the last one
        // is shown.
        for (int i = 0; i < stocks.size(); i++) {
            if (stocks.get(i).isDefault()) {
                setCurrentItem(i);
            }
        }
    }

    /** The stock of the card in front, or null while there is none. */
    public Stock getSelectedStock() {
        // getCurrentItem indexes the same list the adapter shows, so page 2 means stocks.get(2).
        return stocks.isEmpty() ? null : stocks.get(getCurrentItem());
    }

    private class CardsAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            DatingApplication app = (DatingApplication) getContext().getApplicationContext();
            MembershipPaymentItem card = app.getViewFactory().createMembershipPaymentItem();
            // Each card is created anew when the pager asks for its page, and destroyItem removes
            // it again.
            card.bindStock(stocks.get(position), null);
            container.addView(card);
            return card;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return stocks.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The card itself serves as the page key that instantiateItem returns.
            return view == object;
        }
    }
}
