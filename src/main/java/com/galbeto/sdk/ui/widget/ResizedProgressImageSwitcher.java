package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ResizedProgressImageSwitcher extends ProgressImageSwitcher {
    public ResizedProgressImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads again only when the URL changes; a null url throws at the equals call.
     */
    @Override
    public void setImageUrl(String url) {
        // The listener is added per new URL, so each change adds another pending layout callback.
        if (!url.equals(imageUrl)) {
            resetImage();
            imageUrl = url;
            // load only after layout so the image can be sized to the view
            getImageView().getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this, url));
        }
    }
}
