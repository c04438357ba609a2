/*
 * Smoothly scrolls a chat room's list to its last message when run.
 */
package com.galbeto.sdk.ui.communications;

class ScrollToBottomRunnable implements Runnable {

    final ChatRoomFragment fragment;

    ScrollToBottomRunnable(final ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // It is skipped when the view is gone or there are no messages; with 5 messages it scrolls
        // to position 4.
        if (fragment.getView() != null && fragment.chatPresenter.getMessages().size() > 0) {
            fragment.recyclerView.smoothScrollToPosition(fragment.chatPresenter.getMessages().size() - 1);
        }
    }
}
