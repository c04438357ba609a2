package tn.network.core.models.messages;

/**
 * Base of the messages the client layer reports by itself (not answers to an action).
 */
public class ApiMessage {
}
