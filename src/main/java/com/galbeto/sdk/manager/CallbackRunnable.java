/*
 * Carries one AsyncResult to the handler thread and passes it to MainThreadCallback.deliver there.
 */
package com.galbeto.sdk.manager;

import com.galbeto.sdk.async.AsyncResult;

class CallbackRunnable implements Runnable {
    final MainThreadCallback owner;
    final AsyncResult data;

    CallbackRunnable(MainThreadCallback owner, AsyncResult data) {

        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        // If the handler thread has been interrupted, delivery is skipped and the result is
        // dropped.
        if (!Thread.currentThread().isInterrupted()) {
            owner.deliver(data);
        }
    }
}
