/*
 * Full-size payment overlay for locked photos. The constructors call initViews, which inflates the
 * layout from getLayoutResId, sizes the view for a RelativeLayout parent and paints a colour
 * background. Subclasses such as BigPhotoBanner override both hooks, and app is protected so they
 * can reach the application's managers.
 */
package com.galbeto.sdk.ui.widget.banner;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.LayoutIds;
import com.rey.material.widget.FrameLayout;

public class MorePhotoBanner extends FrameLayout {
    protected DatingApplication app;

    public MorePhotoBanner(Context context) {
        super(context);
        initViews();
    }

    public MorePhotoBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    protected void initViews() {
        app = (DatingApplication) getContext().getApplicationContext();
        inflate(getContext(), getLayoutResId(), this);
        // Both axes use MATCH_PARENT, so the overlay covers its parent when placed in a
        // RelativeLayout.
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                        RelativeLayout.LayoutParams.MATCH_PARENT));
        setBackgroundColor(ContextCompat.getColor(getContext(), ColorResources.bg_big_photo_payment_layer));
    }

    /**
     * Default avatar-layer layout, which BigPhotoBanner replaces.
     */
    protected int getLayoutResId() {
        return LayoutIds.section_locked_photo_layer_avatar;
    }

}
