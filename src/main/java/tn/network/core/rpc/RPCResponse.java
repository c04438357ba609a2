/*
 * Adds the typed result object to ServerResponse's fields; it stays null when the parsed frame has
 * no "result".
 */
package tn.network.core.rpc;

import tn.network.core.models.data.ServerResponse;

/**
 * Response of an RPC action: the answer frame {"id":n,"result":{...}}.
 */
public class RPCResponse<T> extends ServerResponse {
    private RPCResult<T> result;

    public RPCResult<T> getResult() {
        return result;
    }
}
