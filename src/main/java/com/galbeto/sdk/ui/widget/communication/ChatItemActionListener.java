/*
 * Callback for delete, cancel and open actions on a chat list item, each given the item's view
 * holder.
 */
package com.galbeto.sdk.ui.widget.communication;

import android.support.v7.widget.RecyclerView;

public interface ChatItemActionListener {

    void onDeleteItem(RecyclerView.ViewHolder viewHolder);

    void onCancelItem(RecyclerView.ViewHolder viewHolder);

    void onOpenItem(RecyclerView.ViewHolder viewHolder);
}
