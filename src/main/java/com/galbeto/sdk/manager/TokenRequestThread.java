/*
 * Runs one InstagramManager token step off the calling thread: startRequest stores the request
 * type and starts the thread, and run dispatches on it.
 */
package com.galbeto.sdk.manager;

class TokenRequestThread extends Thread {

    final InstagramManager manager;

    TokenRequestThread(InstagramManager manager) {
        this.manager = manager;
    }

    private TokenRequestType requestType;

    void startRequest(TokenRequestType requestType) {
        this.requestType = requestType;
        start();

    }

    @Override
    public void run() {
        // GET_WITH_AUTH_TOKEN exchanges the stored code and then fetches media;
        // GET_WITH_ACCESS_TOKEN only fetches.
        switch (requestType) {
            case GET_WITH_AUTH_TOKEN:
                manager.requestAccessTokenAndMedia();
                break;
            case GET_WITH_ACCESS_TOKEN:
                manager.fetchMediaIfAuthorized();
                break;
        }
    }
}
