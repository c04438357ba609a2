/*
 * Typed status and payload of one socket answer; data's type comes from the type argument the
 * parser is given.
 */
package tn.network.core.rpc;

import com.google.gson.annotations.SerializedName;

/**
 * The result part of an RPC answer on the socket: {"status":"success|error","data":...}.
 */
public class RPCResult<T> {

    /**
     * The serialized names map the lowercase JSON strings; Gson leaves status null for any other
     * string.
     */
    public enum Status {
        @SerializedName("success") SUCCESS,
        @SerializedName("error") ERROR
    }

    private Status status;
    private T data;

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
