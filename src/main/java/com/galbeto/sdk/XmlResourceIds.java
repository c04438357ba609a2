/*
 * Two int constants with the adjacent values 0x7f060000 and 0x7f060001.
 */
package com.galbeto.sdk;

public final class XmlResourceIds {
    public static final int nav_states = 0x7f060000;
    public static final int remote_config_defaults = 0x7f060001;
}
