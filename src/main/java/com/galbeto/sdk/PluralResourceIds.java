/*
 * Holds a single int constant, unread_messages_count, set to 0x7f100000.
 */
package com.galbeto.sdk;

public final class PluralResourceIds {
    public static final int unread_messages_count = 0x7f100000;
}
