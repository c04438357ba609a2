/*
 * Swaps in its own layout through getLayoutId and then only restyles the image view that
 * getImageView returns; both setters change that view at once.
 */
package com.galbeto.sdk.ui.widget.touchgallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;

/**
 * A ProgressImageSwitcher whose image zooms. Display mode 0 fits the whole photo, any other value
 * crops it to fill the page; overlay mode 0 shows the photo as it is, any other value dims it.
 */
public class ZoomProgressImageSwitcher extends ProgressImageSwitcher {

    public ZoomProgressImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.progress_touch_image_switcher;
    }

    public void setDisplayMode(int displayMode) {
        getImageView().setScaleType(displayMode == 0 ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
    }

    public void setOverlayMode(int overlayMode) {
        // Alpha 0.5 draws the photo at half opacity over whatever lies behind it.
        getImageView().setAlpha(overlayMode == 0 ? 1f : 0.5f);
    }
}
