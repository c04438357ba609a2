/*
 * A square user photo section that differs from its parent only in the layout id it gives the
 * superclass. The views therefore come from that layout resource, and the behaviour from
 * SquareUserPhotoSection.
 */
package com.galbeto.sdk.tmpl.sd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galbeto.sdk.tmpl.ids.LayoutRes2;
import com.galbeto.sdk.ui.widget.SquareUserPhotoSection;

/** The profile header's background photo, with a shadow layer whose opacity follows scrolling. */
public class ShadowProgressImageSwitcher extends SquareUserPhotoSection {

    public ShadowProgressImageSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.shadow_progress_image_switcher;
    }
}
