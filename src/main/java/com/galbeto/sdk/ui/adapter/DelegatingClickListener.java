/*
 * Forwards a page click to the listener the owning LikeOrNotPhotoPagerAdapter holds at the moment
 * of the click, so replacing that listener also affects pages already built.
 */
package com.galbeto.sdk.ui.adapter;

import android.view.View;

class DelegatingClickListener implements View.OnClickListener {
    final LikeOrNotPhotoPagerAdapter owner;

    DelegatingClickListener(LikeOrNotPhotoPagerAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.clickListener != null) {
            owner.clickListener.onClick(v);
        }
    }
}
