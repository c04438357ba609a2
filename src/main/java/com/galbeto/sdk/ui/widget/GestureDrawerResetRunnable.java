/*
 * Runnable that clears the owner's settling flag, which lets swipes act again.
 */
package com.galbeto.sdk.ui.widget;

class GestureDrawerResetRunnable implements Runnable {
    final GestureDrawerLayout owner;

    GestureDrawerResetRunnable(GestureDrawerLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.settling = false;
    }
}
