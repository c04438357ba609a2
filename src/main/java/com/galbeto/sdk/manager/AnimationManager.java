/*
 * Holds the toolbar and the set of counter views. startCounterAnimation adds a view and starts the
 * shake loop only once, while stopCounterAnimation drops the view and halts its current animation.
 */
package com.galbeto.sdk.manager;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.ui.animation.NavigationMenu;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app-wide animations: the toolbar title of the shown screen, and the shake that unread
 * counters repeat every few seconds while they are shown (ShakeRunnable).
 */
public class AnimationManager {
    /**
     * Copy-on-write, so the runnable can walk the views while other calls add or remove them.
     */
    final List<View> views = new CopyOnWriteArrayList<>();
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable shakeRunnable = new ShakeRunnable(this);
    boolean shaking;
    private Toolbar toolbar;

    /**
     * The app argument is not used.
     */
    public AnimationManager(DatingApplication app) {
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public void applyNavigationMenu(NavigationMenu menu) {
        if (toolbar != null && menu != null) {
            toolbar.setTitle(menu.getTitle());
        }
    }

    public void startCounterAnimation(View counter) {
        if (!views.contains(counter)) {
            views.add(counter);
        }
        // Only the first start posts the runnable; later starts just add their view to the list it
        // shakes.
        if (!shaking) {
            shaking = true;
            handler.post(shakeRunnable);
        }
    }

    public void stopCounterAnimation(View counter) {
        views.remove(counter);
        counter.clearAnimation();
    }
}
