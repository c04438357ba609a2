package tn.network.core.models.messages;

/**
 * Reported each time the RPC socket is connected and authorized.
 */
public class SocketConnectedMessage extends ApiMessage {
}
