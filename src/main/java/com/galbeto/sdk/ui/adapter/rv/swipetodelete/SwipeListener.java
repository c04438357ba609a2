/*
 * Receives the view holder of a row on which a swipe has completed.
 */
package com.galbeto.sdk.ui.adapter.rv.swipetodelete;

import android.support.v7.widget.RecyclerView;

public interface SwipeListener {

    void onItemSwiped(RecyclerView.ViewHolder viewHolder);
}
