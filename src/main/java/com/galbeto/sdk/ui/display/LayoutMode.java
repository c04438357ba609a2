/*
 * The two ways items can be arranged: as a list or as a grid.
 */
package com.galbeto.sdk.ui.display;

public enum LayoutMode {
    LIST,
    GRID
}
