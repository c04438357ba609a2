/*
 * Four read levels for a private chat, from free access to the video layer.
 */
package com.galbeto.sdk.model;

/**
 * What a private chat lets the user read: everything, or only behind the simple, photo or video
 * payment layer.
 */
public enum ChatReadRestriction {
    FREE,
    SIMPLE,
    PHOTO,
    VIDEO
}
