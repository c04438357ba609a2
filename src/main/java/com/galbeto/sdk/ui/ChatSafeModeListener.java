/*
 * Dialog callback for the chat prompt. The positive button calls the fragment mediator's
 * enableSafeMode, and the negative button posts a BackStackEvent on the application's event bus.
 */
package com.galbeto.sdk.ui;

import com.galbeto.sdk.events.BackStackEvent;
import com.galbeto.sdk.ui.dialog.SimpleDialogCallback;

class ChatSafeModeListener extends SimpleDialogCallback {
    final DialogManager dialogManager;

    ChatSafeModeListener(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }

    @Override
    public void onPositive() {
        dialogManager.application.getFragmentMediator().enableSafeMode();
    }

    @Override
    public void onNegative() {
        dialogManager.application.getEventBus().post(new BackStackEvent());
    }
}
