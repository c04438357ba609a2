/*
 * Two constants, List and Grid, naming where the banner sits.
 */
package com.galbeto.sdk.ui.widget.banner;

/** Whether the search payment banner sits in the result list or in the grid. */
public enum SearchViewMode {
    List, Grid
}
