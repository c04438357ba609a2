/*
 * Recycler adapter for the notification list. Each row is an ActivityListItem from the view
 * factory, wired to one shared click listener and one shared long-click listener. Binding writes
 * the row position into the view tag, and those listeners read it back and forward it to the
 * AdapterView-style listeners set by the caller. The notification list and the selected positions
 * are the caller's own lists, read on every bind, so changes to them show after the next rebind.
 */
package com.galbeto.sdk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.model.NotificationData;
import com.galbeto.sdk.ui.fragment.account.SelectionMode;
import com.galbeto.sdk.ui.widget.activity.ActivityListItem;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One instance of each is reused for every row; they find the row through its tag rather than
     * by holding it.
     */
    private final View.OnClickListener clickListener = new ItemClickListener(this);
    private final View.OnLongClickListener longClickListener = new ItemLongClickListener(this);
    protected DatingApplication application;
    protected final Context context;
    protected final List<NotificationData> notifications;
    protected List<Integer> selectedPositions;
    private SelectionMode selectionMode = SelectionMode.NORMAL;
    protected final LayoutInflater inflater;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * Package-private so ItemLongClickListener can call it directly.
     */
    AdapterView.OnItemLongClickListener itemLongClickListener;

    public NotificationAdapter(Context context, List<NotificationData> notifications, List<Integer> selectedPositions) {
        this.context = context;
        this.application = (DatingApplication) context.getApplicationContext();
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.notifications = notifications;
        this.selectedPositions = selectedPositions;
    }

    @Override
    public int getItemCount() {
        return this.notifications.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ActivityListItem item = this.application.getViewFactory().createActivityListItem();
        item.setOnClickListener(this.clickListener);
        item.setOnLongClickListener(this.longClickListener);
        item.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ActivityItemHolder(this, item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        NotificationData notification = getNotification(position);
        ActivityListItem item = (ActivityListItem) viewHolder.itemView;
        item.setItemCount(getItemCount());
        item.bindNotification(notification, position);
        // Selection is checked by the notification's index in the list; indexOf returns the first
        // equal element, so among equal notifications the first one's index decides.
        item.setToDelete(this.selectedPositions.contains(this.notifications.indexOf(notification)));
        // The tag must be rewritten on every bind, because rows are recycled and the click
        // listeners take the position from it.
        item.setTag(position);
    }

    public NotificationData getNotification(int position) {
        return this.notifications.get(position);
    }

    public SelectionMode getSelectionMode() {
        return this.selectionMode;
    }

    public void setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        this.itemClickListener = l;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
        this.itemLongClickListener = l;
    }

    /**
     * setOnItemClickListener must have been called before any row is clicked; the AdapterView
     * parent is passed as null.
     */
    public void dispatchItemClick(View view, int position, long id) {
        this.itemClickListener.onItemClick(null, view, position, id);
    }
}
