/*
 * The two video origins a user can choose in the send dialogs.
 */
package com.galbeto.sdk.module.uploadvideo;

public enum VideoSource {
    CAMERA,
    GALLERY
}
