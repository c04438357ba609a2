package tn.phoenix.api.actions.rpc;

import tn.network.core.rpc.RPCResponse;
import tn.phoenix.api.actions.ServerAction;

/**
 * An action sent over the RPC socket: getUrl() is the method name, onRequestCreate fills the
 * params, and the answer is {"id":n,"result":{"status":...,"data":T}}.
 */
public abstract class RPCAction<T> extends ServerAction<RPCResponse<T>> {
}
