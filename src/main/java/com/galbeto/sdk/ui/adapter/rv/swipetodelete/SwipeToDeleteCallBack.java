/*
 * Drives left-only swipes for the chat list through ItemTouchHelper, drawing a removal background
 * and icon behind the row as it slides and passing a finished swipe to its SwipeListener. Dragging
 * rows to move them is turned off, and rows already pending removal cannot be swiped again.
 */
package com.galbeto.sdk.ui.adapter.rv.swipetodelete;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.DrawableResources;

public class SwipeToDeleteCallBack extends ItemTouchHelper.SimpleCallback {

    private Drawable background;
    private Drawable removeIcon;
    private Context context;
    private int iconMargin;
    private SwipeListener swipeListener;
    private boolean resourcesLoaded;

    public SwipeToDeleteCallBack(Context context) {
        // No drag directions are allowed, and LEFT is the only swipe direction.
        super(0, ItemTouchHelper.LEFT);

        this.context = context;
    }

    private void loadResources() {

        background = ContextCompat.getDrawable(context, DrawableResources.bg_remove_conversation_button);
        removeIcon = ContextCompat.getDrawable(context, DrawableResources.ic_remove_conversation);
        iconMargin = (int) context.getResources().getDimension(DimenIds.SwipeToDeleteItem_RemoveIcon_Margin);

        resourcesLoaded = true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        int position = viewHolder.getAdapterPosition();
        // The attached adapter is cast to PrivateChatListAdapter; returning 0 blocks swiping for
        // rows that have no position or are already pending removal.
        PrivateChatListAdapter adapter = (PrivateChatListAdapter) recyclerView.getAdapter();

        if (position == RecyclerView.NO_POSITION || adapter.isPendingRemoval(position))
            return 0;

        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        // A row counts as swiped after it moves a tenth of its width, for example 108 px on a row
        // 1080 px wide.
        return 0.1f;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // setSwipeListener must have been called before the first swipe completes.
        swipeListener.onItemSwiped(viewHolder);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        View itemView = viewHolder.itemView;

        if (!resourcesLoaded) {
            loadResources();
        }

        // dX is negative when swiping left, so the background runs from the row's shifted edge to
        // its right edge: right 1080 with dX -300 gives left 780.
        background.setBounds(
                itemView.getRight() + (int) dX,
                itemView.getTop(),
                itemView.getRight(),
                itemView.getBottom());

        background.draw(c);

        drawRemoveIcon(itemView, c);

        // Background and icon are painted first; the super call then moves the row by dX.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    private void drawRemoveIcon(View itemView, Canvas c) {

        int itemHeight = itemView.getBottom() - itemView.getTop();
        int removeIconWidth = removeIcon.getIntrinsicWidth();
        int removeIconHeight = removeIcon.getIntrinsicWidth();

        // The icon sits iconMargin in from the row's right edge and is centred vertically: a 200
        // px row with a 48 px icon gets a top offset of 76.
        int removeIconLeft = itemView.getRight() - iconMargin - removeIconWidth;
        int removeIconRight = itemView.getRight() - iconMargin;
        int removeIIconTop = itemView.getTop() + (itemHeight - removeIconHeight) / 2;
        int removeIIconBottom = removeIIconTop + removeIconHeight;
        removeIcon.setBounds(removeIconLeft, removeIIconTop, removeIconRight, removeIIconBottom);
        removeIcon.draw(c);
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }
}
