/*
 * Describes one banner variant: a via string, a PaymentWay and a list of action strings, with
 * helpers for checking and taking the first action. It is parcelled by hand, and writing and
 * reading must keep the same order: via, the payment way's name, then the actions.
 */
package tn.network.core.models.data.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * How one payment banner is shown: where it leads (payment way, via) and the actions it offers.
 */
public class PaymentVariantData implements Parcelable {
    private String via;
    private PaymentWay paymentWay;
    private List<String> actions;

    public PaymentVariantData() {
    }

    public String getVia() {
        return via;
    }

    public void setVia(String via) {
        this.via = via;
    }

    public PaymentWay getPaymentWay() {
        return paymentWay;
    }

    public List<String> getActions() {
        return actions;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    /**
     * Treats a null list and an empty list alike, so getFirstAction returns null in both cases.
     */
    public boolean hasActions() {
        return actions != null && !actions.isEmpty();
    }

    public String getFirstAction() {
        return hasActions() ? actions.get(0) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(via);
        // Writes the enum as its name(), or null, so createFromParcel can restore it with valueOf.
        // Renaming a constant would break parcels written before the rename.
        dest.writeString(paymentWay != null ? paymentWay.name() : null);
        dest.writeStringList(actions);
    }

    public static final Creator<PaymentVariantData> CREATOR = new Creator<PaymentVariantData>() {
        @Override
        public PaymentVariantData createFromParcel(Parcel source) {
            PaymentVariantData data = new PaymentVariantData();
            data.via = source.readString();
            String way = source.readString();
            data.paymentWay = way != null ? PaymentWay.valueOf(way) : null;
            // readStringList fills a freshly created list, so after unparcelling actions is never
            // null, even when it was null before writing. hasActions gives false in either case.
            data.actions = new ArrayList<>();
            source.readStringList(data.actions);
            return data;
        }

        @Override
        public PaymentVariantData[] newArray(int size) {
            return new PaymentVariantData[size];
        }
    };
}
