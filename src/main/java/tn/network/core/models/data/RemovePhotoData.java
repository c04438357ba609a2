/*
 * The server's operationResult string maps to the enum through SerializedName, so deleted becomes
 * DELETED. Gson leaves the field null for a string that matches neither name.
 */
package tn.network.core.models.data;

import com.google.gson.annotations.SerializedName;

public class RemovePhotoData {

    public enum OperationResult {
        @SerializedName("deleted") DELETED,
        @SerializedName("deferredDelete") DEFERRED_DELETE
    }

    private OperationResult operationResult;

    public OperationResult getOperationResult() {
        return operationResult;
    }
}
