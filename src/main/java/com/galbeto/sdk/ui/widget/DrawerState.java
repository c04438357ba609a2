/*
 * Drawer phases that GestureDrawerListener records and GestureDrawerTouchListener checks before
 * reacting.
 */
package com.galbeto.sdk.ui.widget;

enum DrawerState {
    CLOSED, OPENED, OPENING

}
