/*
 * Runnable wrapper that defers ResourceManager.fetchImage for one url and Picasso Target, so a
 * caller can post the load to a handler instead of calling it directly.
 */
package com.galbeto.sdk.manager;

import com.squareup.picasso.Target;

/**
 * Starts an image load into a Picasso Target; posted so it runs on the main thread.
 */
class MainThreadImageLoad implements Runnable {
    final ResourceManager manager;
    final String url;
    final Target target;

    MainThreadImageLoad(ResourceManager manager, String url, Target target) {
        this.manager = manager;
        this.url = url;
        this.target = target;
    }

    @Override
    public void run() {
        manager.fetchImage(url, target);
    }
}
