/*
 * Carries a payment variant and an optional user id through a parcel. The variant can be replaced
 * later through its setter, while the user id is fixed at construction; the parcel constructor
 * reads the two values in the same order writeToParcel writes them.
 */
package com.galbeto.sdk.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import tn.network.core.models.data.payment.PaymentVariantData;

/**
 * What PaymentActivity is started with: the payment variant to show and the id of the user the
 * payment was started for (may be null).
 */
public class StartPaymentInfo implements Parcelable {
    private PaymentVariantData paymentVariant;
    private final String userId;

    public StartPaymentInfo(PaymentVariantData paymentVariant, String userId) {
        this.paymentVariant = paymentVariant;
        this.userId = userId;
    }

    protected StartPaymentInfo(Parcel in) {
        // Uses the variant class's own class loader so the nested parcelable can be recreated; a
        // null variant written by writeParcelable comes back as null.
        paymentVariant = in.readParcelable(PaymentVariantData.class.getClassLoader());
        userId = in.readString();
    }

    public PaymentVariantData getPaymentVariant() {
        return paymentVariant;
    }

    public void setPaymentVariant(PaymentVariantData paymentVariant) {
        this.paymentVariant = paymentVariant;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        // Relies on the variant's own toString for its part of the text.
        return "StartPaymentInfo{" + paymentVariant + ", userId=" + userId + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the variant first and the user id second; the parcel constructor depends on this
        // order, and writeString accepts a null user id.
        dest.writeParcelable(paymentVariant, flags);
        dest.writeString(userId);
    }

    public static final Creator<StartPaymentInfo> CREATOR = new Creator<StartPaymentInfo>() {
        @Override
        public StartPaymentInfo createFromParcel(Parcel in) {
            return new StartPaymentInfo(in);
        }

        @Override
        public StartPaymentInfo[] newArray(int size) {
            return new StartPaymentInfo[size];
        }
    };
}
