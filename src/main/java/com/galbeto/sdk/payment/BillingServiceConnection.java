package com.galbeto.sdk.payment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.galbeto.sdk.util.Logger;

class BillingServiceConnection implements ServiceConnection {
    final GoogleWalletStrategy strategy;

    BillingServiceConnection(GoogleWalletStrategy gws) {
        strategy = gws;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger.log(GoogleWalletStrategy.class.getName(), "onServiceDisconnected");
        strategy.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Logger.log(GoogleWalletStrategy.class.getName(), "onServiceConnected billingService == null " + (strategy.billingService == null));
        // Any deferred stock load runs right after binding and is then cleared, so it executes
        // only once. A binding that gives no service (a null binder) leaves it waiting.
        strategy.billingService = IInAppBillingService.Stub.asInterface(iBinder);
        if (strategy.billingService != null && strategy.pendingServiceTask != null) {
            strategy.pendingServiceTask.run();
            strategy.pendingServiceTask = null;
        }
    }
}
