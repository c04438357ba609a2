/*
 * Forwards every DrawerLayout event to the owner's optional userDrawerListener. It then mirrors
 * the drawer's progress into the owner's state and settling fields, which
 * GestureDrawerTouchListener reads to decide whether a swipe should act.
 */
package com.galbeto.sdk.ui.widget;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

class GestureDrawerListener implements DrawerLayout.DrawerListener {
    final GestureDrawerLayout owner;

    GestureDrawerListener(GestureDrawerLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        if (owner.userDrawerListener != null) owner.userDrawerListener.onDrawerSlide(drawerView, slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (owner.userDrawerListener != null) owner.userDrawerListener.onDrawerOpened(drawerView);
        // Reaching a resting position ends any settling phase.
        owner.state = DrawerState.OPENED;
        owner.settling = false;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (owner.userDrawerListener != null) owner.userDrawerListener.onDrawerClosed(drawerView);
        owner.state = DrawerState.CLOSED;
        owner.settling = false;
    }

    /**
     * Dragging marks the drawer OPENING. Any other state clears settling and sets OPENED or CLOSED
     * from whether a LEFT or RIGHT drawer is open right now.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
        if (owner.userDrawerListener != null) owner.userDrawerListener.onDrawerStateChanged(newState);
        if (newState == DrawerLayout.STATE_DRAGGING) {
            owner.state = DrawerState.OPENING;
        } else {
            owner.settling = false;
            boolean isOpenAfter = owner.isDrawerOpen(Gravity.LEFT) || owner.isDrawerOpen(Gravity.RIGHT);
            if (isOpenAfter) {
                owner.state = DrawerState.OPENED;
            } else {
                owner.state = DrawerState.CLOSED;
            }
        }
    }
}
