/*
 * Loads an image once a real width is known. It runs on the first global layout after registration
 * and removes itself at once, so it fires only one time. It then starts the Picasso load, and
 * ProgressImageSwitcherLoadCallback settles the progress as it does for the switcher's own loads.
 */
package com.galbeto.sdk.ui.widget;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads a switcher's image once its image view has been laid out, resized to that view; a URL that
 * is no longer the switcher's current one is dropped.
 */
class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ProgressImageSwitcher switcher;
    final String url;

    PreviewLayoutListener(ProgressImageSwitcher switcher, String url) {
        this.switcher = switcher;
        this.url = url;
    }

    @Override
    public void onGlobalLayout() {
        ImageView imageView = switcher.getImageView();
        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Drops a URL the switcher has since replaced, and drops a zero width that gives no resize
        // target; the height of 0 in resize keeps the aspect ratio.
        if (!url.equals(switcher.imageUrl) || imageView.getWidth() == 0) {
            return;
        }
        switcher.showProgress();
        Picasso.with(switcher.getContext()).load(url).resize(imageView.getWidth(), 0)
                .into(imageView, new ProgressImageSwitcherLoadCallback(switcher));
    }
}
