/*
 * Copies the video-only checkbox state into the criteria fragment's shared search data on each
 * click. Nothing is saved here; that happens when the search runs.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.view.View;

import com.rey.material.widget.CheckBox;

class VideoOnlyClickListener implements View.OnClickListener {
    final SearchCriteriaFragment fragment;
    final CheckBox checkBox;

    VideoOnlyClickListener(SearchCriteriaFragment fragment, CheckBox checkBox) {
        this.fragment = fragment;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        fragment.searchData.setOnlyWithVideo(checkBox.isChecked());
    }
}
