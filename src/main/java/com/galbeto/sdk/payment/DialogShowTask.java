/*
 * Shows the wait progress dialog under SEND_DIALOG_TAG, which the purchase-order reply handler
 * later dismisses; a RuntimeException from showing it goes to the strategy's logError.
 */
package com.galbeto.sdk.payment;

import com.galbeto.sdk.StringResources;

class DialogShowTask implements Runnable {
    final GoogleWalletStrategy strategy;

    DialogShowTask(GoogleWalletStrategy gws) {
        this.strategy = gws;
    }

    @Override
    public void run() {
        try {
            strategy.app.getUiHelper().showProgressDialog("SEND_DIALOG_TAG", strategy.app.getString(StringResources.dialog_please_wait_title));
        } catch (RuntimeException e) {
            strategy.logError(e);
        }
    }
}
