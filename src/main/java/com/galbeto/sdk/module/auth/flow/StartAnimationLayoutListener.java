/*
 * Runs once after the AuthFragment view's next global layout. It unregisters itself, hides the
 * auth logo and the form, and shows the start animation container. It then posts
 * startAnimationTask to start the entrance animation 1600 ms later.
 */
package com.galbeto.sdk.module.auth.flow;

import android.view.View;
import android.view.ViewTreeObserver;

import com.galbeto.sdk.util.ImageUtils;

class StartAnimationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final AuthFragment authFragment;

    StartAnimationLayoutListener(AuthFragment authFragment) {
        this.authFragment = authFragment;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first, so later layout passes do not hide the views again or post the task
        // twice.
        ImageUtils.removeOnGlobalLayoutListener(authFragment.getView(), this);
        authFragment.authLogo.setVisibility(View.INVISIBLE);
        authFragment.loginView.setVisibility(View.INVISIBLE);
        authFragment.animationContainer.setVisibility(View.VISIBLE);
        if(authFragment.getView() != null) {
            authFragment.getView().postDelayed(authFragment.startAnimationTask, 1600);
        }
    }
}
