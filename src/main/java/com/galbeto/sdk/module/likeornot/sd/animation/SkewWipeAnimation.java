/*
 * Animation that skews the view horizontally, growing the skew over the first half and easing it
 * back to zero over the second, scaled by the view's width-to-height ratio.
 */
package com.galbeto.sdk.module.likeornot.sd.animation;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SkewWipeAnimation extends Animation {

    private float aspectRatio;
    private float width = 0;
    private float height = 0;
    private boolean inFirstHalf = true;

    public SkewWipeAnimation() {
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.width = width;
        this.height = height;
        this.aspectRatio = this.width / this.height;
        this.inFirstHalf = true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();

        // The flag latches false once time passes 0.5 and is reset only by initialize.
        if (this.inFirstHalf && interpolatedTime > 0.5f) {
            this.inFirstHalf = false;
        }

        if (this.inFirstHalf) {
            // For width 200 and height 100 the ratio is 2, so at time 0.25, as at 0.75, the skew
            // factor is 1.
            matrix.setSkew(this.aspectRatio * interpolatedTime * 2f, 0, this.width, this.height);
            matrix.postTranslate(this.width, 0);
        } else {
            matrix.setSkew(this.aspectRatio * (1f - interpolatedTime) * 2f, 0, 0, 0);
        }
    }
}
