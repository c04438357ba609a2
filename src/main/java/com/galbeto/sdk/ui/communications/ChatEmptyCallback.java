package com.galbeto.sdk.ui.communications;

/**
 * Implemented by the parent fragment and cast in notifyHostEmpty.
 */
public interface ChatEmptyCallback {

    /**
     * called when chat list becomes empty
     */
    void onListEmpty();

}
