/*
 * Panel styles; SIMPLE is the only style defined.
 */
package com.galbeto.sdk.ui.widget;

public enum PanelStyle {
    SIMPLE
}
