/*
 * Picasso load callback that hides the switcher's progress on success. On error it notifies the
 * switcher's loadListener if one is set.
 */
package com.galbeto.sdk.ui.widget;

import com.squareup.picasso.Callback;

class ProgressImageSwitcherLoadCallback implements Callback {
    final ProgressImageSwitcher switcher;

    ProgressImageSwitcherLoadCallback(ProgressImageSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onSuccess() {
        switcher.hideProgress();
    }

    /**
     * Progress stays visible on error.
     */
    @Override
    public void onError() {
        if (switcher.loadListener != null) {
            switcher.loadListener.onLoadError();
        }
    }
}
