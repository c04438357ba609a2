/*
 * Picasso callback that hides the switcher's progress when a load succeeds; failures are ignored
 * and leave the progress shown.
 */
package com.galbeto.sdk.ui.widget;

import com.squareup.picasso.Callback;

class ProgressImageSwitcherLoadListener implements Callback {
    final ProgressImageSwitcher switcher;

    ProgressImageSwitcherLoadListener(ProgressImageSwitcher switcher) {
        this.switcher = switcher;
    }

    @Override
    public void onSuccess() {
        switcher.hideProgress();
    }

    @Override
    public void onError() {
        // do nothing
    }
}
