/*
 * Lists seven profile properties; reordering or inserting constants shifts every ordinal, so this
 * order must stay fixed.
 */
package com.galbeto.sdk.model;

/** The "about me" properties of a profile; the ordinal is passed between screens. */
public enum PropertyType {
    ABOUT_HEIGHT, ABOUT_BUILD, ABOUT_ORIENTATION, ABOUT_FAMILY_STATUS, ABOUT_SMOKER, ABOUT_DRINK, ABOUT_CHILDREN
}
