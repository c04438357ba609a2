/*
 * Deferred task that, when a handler runs it, shows the group chat banner through the presenter's
 * application UI helper.
 */
package com.galbeto.sdk.chat.mailtype;

class BannerRunnable implements Runnable{

    final GroupChatRoomPresenter presenter;

    BannerRunnable(GroupChatRoomPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.application.getUiHelper().showGroupChatBanner();
    }
}
