/*
 * Endless pager adapter that shows one description page, with an illustration, for each payment
 * bundle of FeaturesPaymentFragment. It reports Integer.MAX_VALUE pages and maps each pager
 * position onto the bundle list with a modulo, so the pages repeat in a cycle and the pager never
 * reaches an end. The fragment starts the pager at position 5000, which leaves room to swipe in
 * both directions.
 */
package com.galbeto.sdk.ui.fragment.payment;

import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.payment.PaymentBundle;

class FeatureDescriptionAdapter extends PagerAdapter {

  final FeaturesPaymentFragment fragment;

  FeatureDescriptionAdapter(FeaturesPaymentFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    final int listSize = fragment.bundles.size();
    // bundles must be non-empty, because position % 0 throws ArithmeticException; with 3 bundles,
    // position 5000 gives index 2 and 5001 wraps to index 0.
    final int index = position % listSize;

    final ViewGroup view = (ViewGroup) LayoutInflater.from(fragment.getContext())
        .inflate(LayoutIds.item_feature_description, null);

    final ImageView iconView = (ImageView) view.findViewById(ViewIds.top_image);

    final TextView textView = (TextView) view.findViewById(ViewIds.stock_description);

    final PaymentBundle bundle = fragment.bundles.get(index);

    // The SKU's keyword picks the illustration, and FeatureIcon.fromSku falls back to FULL when no
    // keyword matches.
    iconView.setImageResource(FeatureIcon.fromSku(bundle.getStock().getSku()).iconRes);

    textView.setText(Html.fromHtml(bundle.getStock().getDescription()));

    // tag the page with the pager position before it
    view.setTag(position - 1);

    container.addView(view);

    return view;
  }

  @Override
  public int getCount() {
    return Integer.MAX_VALUE;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    // Each page is keyed by its own root view, because instantiateItem returns that view as the
    // page object.
    return view.equals(object);
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

}
