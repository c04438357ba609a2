/*
 * Restores the ratio of 1 that UserPhotoSection sets to 0 and looks up an optional shadow view
 * once the parent constructors have built the layout. setMedia goes through loadPhoto.
 */
package com.galbeto.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import tn.network.core.models.data.Media;

/** A square user photo that can also show one given media item and a shadow over the photo. */
public class SquareUserPhotoSection extends UserPhotoSection {

    private android.view.View shadowView;

    public SquareUserPhotoSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeightRatio(1f);
        setupPhotoSection();
    }

    protected void setupPhotoSection() {
        // Null when the layout has no photo_shadow view; setShadowAlpha then does nothing.
        shadowView = findViewById(com.galbeto.sdk.ViewIds.photo_shadow);
    }

    @Override
    public void setMedia(Media media) {
        loadPhoto(media);
    }

    /** 0 hides the shadow, 1 shows it fully. */
    public void setShadowAlpha(float alpha) {
        if (shadowView != null) {
            shadowView.setAlpha(alpha);
            // Any alpha above 0 shows the view, so 0.3 shows it at 30 percent; 0 removes it from
            // layout.
            shadowView.setVisibility(alpha > 0 ? VISIBLE : GONE);
        }
    }
}
