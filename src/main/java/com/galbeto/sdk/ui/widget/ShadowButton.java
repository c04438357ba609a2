/*
 * Draws an offset rounded shadow and then the button over it, slid toward the shadow by the
 * pressed amount. The constructor reads the corner radius, the shadow offsets and the animation
 * length from resources. setPressed starts an animator running from 1 to 0, or reverses it. That
 * animator's update listener is built around this button, and draw reads shadowProgress on every
 * frame.
 */
package com.galbeto.sdk.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.galbeto.sdk.DimenIds;
import com.galbeto.sdk.IntegerResourceIds;

/**
 * A button drawn over a rounded shadow; pressing it animates the button down onto its shadow
 * ({@link #shadowProgress} 1 = raised, 0 = pressed).
 */
public class ShadowButton extends AppCompatButton {
    /**
     * Package-visible, so other classes in this package can write it; draw reads it on every
     * frame.
     */
    float shadowProgress = 1f;
    private final float cornerRadius;
    private final float shadowX;
    private final float shadowY;
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shadowRect = new RectF();
    private final ValueAnimator pressAnimator;

    public ShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        cornerRadius = res.getDimension(DimenIds.ShadowButton_Corner_Radius);
        shadowX = res.getDimension(DimenIds.ShadowButton_ShadowSize_X);
        shadowY = res.getDimension(DimenIds.ShadowButton_ShadowSize_Y);
        // Black at alpha 0x40 out of 0xFF, about a quarter opaque.
        shadowPaint.setColor(Color.argb(0x40, 0, 0, 0));
        pressAnimator = ValueAnimator.ofFloat(1f, 0f);
        pressAnimator.setDuration(res.getInteger(IntegerResourceIds.ShadowButton_Animation_Duration));
        pressAnimator.addUpdateListener(new ShadowButtonAnimatorListener(this));
    }

    @Override
    public void setPressed(boolean pressed) {
        // Only a real change animates, so repeated setPressed(true) calls don't restart it.
        // isPressed() still holds the old state here because super.setPressed runs afterwards.
        if (pressed != isPressed()) {
            if (pressed) pressAnimator.start(); else pressAnimator.reverse();
        }
        super.setPressed(pressed);
    }

    @Override
    public void draw(Canvas canvas) {
        // The shadow spans from the offset to the far corner: with shadowX 4 and shadowY 6 on a
        // 100 by 40 button, the rect runs from 4,6 to 100,40.
        shadowRect.set(shadowX, shadowY, getWidth(), getHeight());
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint);
        int save = canvas.save();
        // With progress 0.5 and offsets 4 and 6, the content moves by 2 and 3; at 0 it sits
        // exactly on the shadow. The clip below is set after the translate, so it moves with the
        // content.
        canvas.translate(shadowX * (1f - shadowProgress), shadowY * (1f - shadowProgress));
        canvas.clipRect(0, 0, getWidth() - shadowX, getHeight() - shadowY);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
