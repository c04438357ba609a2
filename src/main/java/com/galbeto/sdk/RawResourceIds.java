/*
 * GaAnalyticsHelper passes defaultcontainer_binary to Tag Manager as its fallback container
 * resource.
 */
package com.galbeto.sdk;

public final class RawResourceIds {
    public static final int defaultcontainer_binary = 0x7f070000;
    public static final int gtm_analytics = 0x7f070001;
}
