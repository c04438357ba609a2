/*
 * Gson writes google or mobSite, and reading also accepts the constant names, so JSON built from
 * name() parses back.
 */
package tn.network.core.models.data.payment;

import com.google.gson.annotations.SerializedName;

public enum PaymentWay {
    @SerializedName(value = "google", alternate = "GOOGLE") GOOGLE,
    @SerializedName(value = "mobSite", alternate = "MOB_SITE") MOB_SITE
}
