/*
 * Empty class; instances carry no data beyond their type.
 */
package com.galbeto.sdk.events;

public class RatingResetEvent {
}
