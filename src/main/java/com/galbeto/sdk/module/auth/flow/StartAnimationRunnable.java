/*
 * Posted by StartAnimationLayoutListener; when it runs, it starts the AuthFragment entrance
 * animation through handleNotLoggedIn.
 */
package com.galbeto.sdk.module.auth.flow;

class StartAnimationRunnable implements Runnable {

    final AuthFragment authFragment;

    StartAnimationRunnable(AuthFragment authFragment) {
        this.authFragment = authFragment;
    }

    @Override
    public void run() {
        authFragment.handleNotLoggedIn();
    }
}
