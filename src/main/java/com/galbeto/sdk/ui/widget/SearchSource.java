/*
 * Has one constant, so every use carries SearchList.
 */
package com.galbeto.sdk.ui.widget;

/** Where a SearchUserActionsSection is shown, for tracking. */
public enum SearchSource {
    SearchList
}
