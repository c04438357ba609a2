/*
 * Animation listener that makes the menu layout visible when a show animation starts and invisible
 * when a hide animation ends.
 */
package com.galbeto.sdk.ui.widget;

import android.animation.Animator;
import android.view.View;

import android.animation.AnimatorListenerAdapter;

class UploadMenuAnimatorListener extends AnimatorListenerAdapter {
    final UploadPhotoMenu menu;
    final boolean visible;

    UploadMenuAnimatorListener(UploadPhotoMenu menu, boolean visible) {
        this.menu = menu;
        this.visible = visible;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (visible) menu.menuLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Hiding waits for the end so the fade-out stays visible while it runs.
        if (!visible) menu.menuLayout.setVisibility(View.INVISIBLE);
    }
}
