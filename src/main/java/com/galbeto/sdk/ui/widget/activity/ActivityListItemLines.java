/*
 * Activity row variant that also shows a top and a bottom line view. It hides the top line on the
 * first row and the bottom line on the last, and it relies on setItemCount being called before
 * binding.
 */
package com.galbeto.sdk.ui.widget.activity;

import android.content.Context;
import android.view.View;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.NotificationData;

public class ActivityListItemLines extends ActivityListItem {

    /**
     * Assigned in initViews during the super constructor; these fields have no initializers, so
     * the assigned values survive.
     */
    private View topLine;
    private View bottomLine;

    public ActivityListItemLines(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.list_item_activities_lines;
    }

    @Override
    protected void initViews() {
        super.initViews();
        topLine = findViewById(ViewIds.vertical_line_top);
        bottomLine = findViewById(ViewIds.vertical_line_bottom);
    }

    @Override
    public void bindNotification(NotificationData notificationData, int position) {
        super.bindNotification(notificationData, position);
        // Example with itemCount 3: position 0 hides the top line, position 2 hides the bottom
        // line and position 1 shows both. With itemCount 1, the single row hides both lines. If
        // itemCount is still 0, itemCount - 1 is -1 and no position matches it.
        if (position == 0) {
            topLine.setVisibility(INVISIBLE);
            if (itemCount == 1) {
                bottomLine.setVisibility(INVISIBLE);
            }
        } else if (position == itemCount - 1){
            bottomLine.setVisibility(INVISIBLE);
        } else {
            topLine.setVisibility(VISIBLE);
            bottomLine.setVisibility(VISIBLE);
        }
    }
}
