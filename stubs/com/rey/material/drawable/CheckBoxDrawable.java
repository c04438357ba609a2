// Stand-in for com.rey.material's CheckBoxDrawable (not served here). Draws a square box, and a tick
// in the tick colour inside it while its view is checked; it changes state at once (no animation).
package com.rey.material.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class CheckBoxDrawable extends Drawable {
    private static final int BOX_COLOR = 0xFF757575;

    private final int size;
    private final int tickColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private boolean checked;

    CheckBoxDrawable(int size, int tickColor) {
        this.size = size;
        this.tickColor = tickColor;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, size / 12f));
    }

    public void setInEditMode(boolean inEditMode) {
    }

    public void setAnimEnable(boolean animEnable) {
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean nowChecked = false;
        for (int s : state) {
            if (s == android.R.attr.state_checked) {
                nowChecked = true;
            }
        }
        if (nowChecked == checked) {
            return false;
        }
        checked = nowChecked;
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float inset = paint.getStrokeWidth();
        paint.setColor(BOX_COLOR);
        canvas.drawRect(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset, paint);
        if (checked) {
            float w = b.width(), h = b.height();
            tick.reset();
            tick.moveTo(b.left + w * 0.25f, b.top + h * 0.5f);
            tick.lineTo(b.left + w * 0.45f, b.top + h * 0.7f);
            tick.lineTo(b.left + w * 0.75f, b.top + h * 0.3f);
            paint.setColor(tickColor);
            canvas.drawPath(tick, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return size;
    }

    @Override
    public int getIntrinsicHeight() {
        return size;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final float density;
        private int tickColor = 0xFFFFFFFF;

        public Builder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            // The attributes and styles are not read. Size is fixed at 24dp and the box colour at
            // grey, where the library takes width, height, stroke and colours from them.
            density = context.getResources().getDisplayMetrics().density;
        }

        public Builder tickColor(int color) {
            tickColor = color;
            return this;
        }

        public CheckBoxDrawable build() {
            return new CheckBoxDrawable(Math.round(24 * density), tickColor);
        }
    }
}
