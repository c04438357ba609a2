/*
 * Three constants naming what the side banner shows.
 */
package com.galbeto.sdk.ui.widget.banner;

/** What the side banner shows. */
public enum BannerState {
    EMPTY, MEMBERSHIP, REMARKETING
}
