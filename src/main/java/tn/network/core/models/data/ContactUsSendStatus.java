/*
 * Outcome of sending a contact request, read by Gson into a two-value enum.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.SerializedName;

public class ContactUsSendStatus {

    public enum Status {
        /**
         * Gson accepts the upper- or lower-case name, and any other text leaves status null.
         */
        @SerializedName(value = "SEND", alternate = "send") SEND,
        @SerializedName(value = "ERROR", alternate = "error") ERROR
    }

    private Status status;

    public Status getStatus() {
        return status;
    }
}
