/*
 * Turns the three filter texts into a single choice mirrored into the search data.
 */
package com.galbeto.sdk.module.search.params;

import android.view.View;
import android.widget.CheckedTextView;

/** Checks only the tapped filter and writes the three flags back into the bound search data. */
class SearchOnlineClickListener implements View.OnClickListener {
    final SearchOnineSelectorChecktext selector;

    SearchOnlineClickListener(SearchOnineSelectorChecktext selector) {
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        // Clearing all checks first makes the tapped one the only checked filter; the tapped view
        // must be a CheckedTextView or the cast below throws.
        selector.resetChecks();
        ((CheckedTextView) v).setChecked(true);
        // Without bound search data only the checks change; with it, only the tapped filter's flag
        // ends up true.
        if (selector.searchData != null) {
            selector.searchData.setOnlyNew(selector.onlyNewCheck.isChecked());
            selector.searchData.setOnline(selector.onlineCheck.isChecked());
            selector.searchData.setSearchAll(selector.searchAllCheck.isChecked());
        }
    }
}
