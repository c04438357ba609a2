/*
 * An ImageView whose measured width is its measured height times the scale, shrinking both when
 * that width won't fit.
 */
package com.galbeto.sdk.ui.widget.sticker;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Shows a sticker image, sized to the sticker's width-to-height ratio.
 */
public class StickerView extends AppCompatImageView {
    /**
     * 1 keeps the view square until a real ratio is set.
     */
    private float scale = 1f;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param scale the sticker's width divided by its height
     */
    public void setScale(float scale) {
        // Zero or negative ratios are ignored, which also keeps onMeasure from dividing by zero;
        // an unchanged ratio skips the relayout.
        if (scale > 0 && this.scale != scale) {
            this.scale = scale;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int width = Math.round(height * scale);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // E.g. height 200 and scale 1.5 give width 300; under an AT_MOST or EXACTLY limit of 240
        // the width becomes 240 and the height 160.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > maxWidth) {
            width = maxWidth;
            height = Math.round(width / scale);
        }
        setMeasuredDimension(width, height);
    }
}
