/*
 * Binding callbacks that hand the billing service to ResendPaymentOrderService and start the
 * resend once connected.
 */
package com.galbeto.sdk.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.galbeto.sdk.util.Logger;

class BillingServiceConnection implements ServiceConnection {

    final ResendPaymentOrderService service;

    BillingServiceConnection(ResendPaymentOrderService service) {
        this.service = service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Logger.log(ResendPaymentOrderService.TAG, "onServiceDisconnected");
        // Clearing the reference makes the next onHandleIntent bind again instead of using a dead
        // binder.
        service.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder iBinder) {
        Logger.log(ResendPaymentOrderService.TAG, "onServiceConnected billingService == null " + (service.billingService == null));
        // Stub.asInterface wraps the binder in the billing interface that sendPendingOrders
        // queries.
        service.billingService = IInAppBillingService.Stub.asInterface(iBinder);
        // A binding that gives no service (a null binder) has nothing to read the purchases from.
        if (service.billingService != null) {
            service.sendPendingOrders();
        }
    }
}
