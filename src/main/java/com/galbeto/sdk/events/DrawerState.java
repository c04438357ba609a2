/*
 * Reports whether either side drawer of a DrawerLayout is open, and carries a content view
 * alongside it; both are fixed at construction.
 */
package com.galbeto.sdk.events;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

public class DrawerState {

    private DrawerLayout drawerLayout;
    private View contentView;

    /**
     * With this constructor drawerLayout stays null, so the three drawer queries throw
     * NullPointerException; only getContentView works.
     */
    public DrawerState() {

    }

    public DrawerState(DrawerLayout drawerLayout, View contentView) {
        this.drawerLayout = drawerLayout;
        this.contentView = contentView;
    }

    public View getContentView() {
        return contentView;
    }

    public boolean isStartDrawerOpen() {
        // Queries the drawer docked at Gravity.LEFT, an absolute edge.
        return drawerLayout.isDrawerOpen(Gravity.LEFT);
    }

    public boolean isEndDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.RIGHT);
    }
    /**
     * True when the left drawer, the right drawer, or both are open.
     */
    public boolean isAnyDrawerOpen(){
        return isStartDrawerOpen() || isEndDrawerOpen();
    }
}
