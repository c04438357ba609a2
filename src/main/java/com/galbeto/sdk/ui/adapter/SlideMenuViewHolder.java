/*
 * Caches the counter, icon and title views of one recycled slide-menu row, along with its owning
 * adapter.
 */
package com.galbeto.sdk.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class SlideMenuViewHolder {
    final SlideMenuAdapter adapter;
    public TextView counter;
    public ImageView icon;
    public TextView title;

    protected SlideMenuViewHolder(SlideMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
