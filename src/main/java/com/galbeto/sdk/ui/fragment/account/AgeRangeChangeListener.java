/*
 * Forwards every change from the age seek bar to the criteria fragment. The fragment first puts
 * the selected values into startAge and endAge in order, then redraws the age labels; the labels
 * read those fields, so the update must come first.
 */
package com.galbeto.sdk.ui.fragment.account;

import com.galbeto.sdk.ui.widget.AgeRangeSeekBar;
import com.galbeto.sdk.ui.widget.RangeChangeListener;

class AgeRangeChangeListener implements RangeChangeListener<Integer> {
    final SearchCriteriaFragment fragment;

    AgeRangeChangeListener(SearchCriteriaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRangeChanged(AgeRangeSeekBar<?> bar, Integer start, Integer end) {
        fragment.updateAgeRange();
        fragment.updateAgeText();
    }
}
