/*
 * Carries no data, so a receiver learns only that the event occurred.
 */
package com.galbeto.sdk.events;

public class AccountUpdatedEvent {
}
