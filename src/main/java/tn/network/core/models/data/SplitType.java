/*
 * The constants carry no custom names, so any name-based lookup must use these exact spellings.
 */
package tn.network.core.models.data;

/**
 * Server-side experiment splits the user may be in.
 */
public enum SplitType {
    SPLIT_PAYMENT_UPDATE_AUS, SPLIT_PAYMENT_UPDATE_CAN, SPLIT_PAYMENT_UPDATE_GBR, SPLIT_PAYMENT_UPDATE_USA,
    SPLIT_PRIMEFEATURE_BOOST
}
