/*
 * Kinds of message operation: sending a message or reading one.
 */
package com.galbeto.sdk.manager;

public enum MessageType {
    SEND_MESSAGE,
    READ_MESSAGE
}
