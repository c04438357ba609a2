// Stand-in for Google Play's in-app billing AIDL interface IInAppBillingService (v3; the Play Store
// isn't here). Stub is the store side, answering as for a user who has bought nothing: no SKU
// details, empty purchase and signature lists, no buy intent. Only a test's own call to
// Stub.addPurchase gives it a purchase.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
        private static final int RESULT_OK = 0;
        private static final int RESULT_BILLING_UNAVAILABLE = 3;

        private final ArrayList<String> purchases = new ArrayList<>();
        private final ArrayList<String> signatures = new ArrayList<>();

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The binder's own service when it is one, else a store that has sold nothing. */
        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Generated AIDL code wraps a remote binder in a proxy to the service. Here a binder
            // that is not local gets a new, separate Stub, so purchases added to another Stub are
            // not seen through it.
            return local instanceof IInAppBillingService ? (IInAppBillingService) local : new Stub();
        }

        /** For tests only: records a purchase (the store's JSON and its signature). */
        public synchronized void addPurchase(String purchaseData, String signature) {
            purchases.add(purchaseData);
            signatures.add(signature);
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
            return result;
        }

        @Override
        public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(purchases));
            result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(signatures));
            return result;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
            return result;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
