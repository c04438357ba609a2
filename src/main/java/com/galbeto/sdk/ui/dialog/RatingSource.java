/*
 * Reordering the constants changes the ordinals, 0 and 1, that are passed around.
 */
package com.galbeto.sdk.ui.dialog;

/**
 * Where the rate prompt was triggered; RateTheAppDialog receives it as its ordinal.
 */
public enum RatingSource {
    AFTER_PAYMENT, LOGIN
}
