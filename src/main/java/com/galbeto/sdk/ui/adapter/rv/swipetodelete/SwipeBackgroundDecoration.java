/*
 * Paints the removal background into the gap that opens between rows while the RecyclerView's item
 * animator runs, for example after the adapter calls notifyItemRemoved.
 */
package com.galbeto.sdk.ui.adapter.rv.swipetodelete;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galbeto.sdk.DrawableResources;

class SwipeBackgroundDecoration extends RecyclerView.ItemDecoration {

    Drawable background;
    final PrivateChatListAdapter adapter;
    /**
     * Set once the drawable has been fetched, so onDraw loads it only on first use.
     */
    boolean resourcesLoaded;

    SwipeBackgroundDecoration(PrivateChatListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    private void loadResources() {

        background = ContextCompat.getDrawable(adapter.application, DrawableResources.bg_remove_conversation_button);
        resourcesLoaded = true;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = 0;
        int right = 0;
        int top = 0;
        int bottom = 0;

        if (!resourcesLoaded) {
            loadResources();
        }

        right = parent.getWidth();
        // Outside an animation this decoration paints nothing.
        if (parent.getItemAnimator().isRunning()) {
            int childCount = parent.getLayoutManager().getChildCount();
            View lastViewComingDown = null;
            View firstViewComingUp = null;

            // Children are scanned in layout order: the last one shifted up (negative
            // translationY) and the first one shifted down mark the edges of the gap.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getLayoutManager().getChildAt(i);
                if (child.getTranslationY() < 0) {
                    // view is coming down
                    lastViewComingDown = child;
                } else if (child.getTranslationY() > 0) {
                    // view is coming up
                    if (firstViewComingUp == null) {
                        firstViewComingUp = child;
                    }
                }
            }

            // Example: a row above with bottom 300 and translationY -100 gives top 200, and a row
            // below with top 300 and translationY 150 gives bottom 450, so the band spans 200 to
            // 450.
            if (lastViewComingDown != null && firstViewComingUp != null) {
                // views are coming down AND going up to fill the void
                top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
            } else if (lastViewComingDown != null) {
                // views are going down to fill the void
                top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                bottom = lastViewComingDown.getBottom();
            } else if (firstViewComingUp != null) {
                // views are coming up to fill the void
                top = firstViewComingUp.getTop();
                bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
            }
            // If no child is translated, top and bottom stay 0 and the bounds are empty.
            background.setBounds(left, top, right, bottom);
            background.draw(c);
        }
        super.onDraw(c, parent, state);
    }
}
