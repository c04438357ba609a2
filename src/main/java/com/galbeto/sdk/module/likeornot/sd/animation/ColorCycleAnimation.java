/*
 * Animation that moves a view's background through a list of colors, one equal-length segment for
 * each neighbouring pair, blending each pair in HSV space. setColors must be called before
 * initialize, which reads the array's length.
 */
package com.galbeto.sdk.module.likeornot.sd.animation;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ColorCycleAnimation extends Animation {
    private View target;
    private int[] colors;
    private float[] currentHsv,startHsv,endHsv;
    private float segmentDuration;
    private int segmentCount;

    public ColorCycleAnimation(View target) {
        this.target = target;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        segmentCount = colors.length - 1;
        segmentDuration = 1f / segmentCount;
        startHsv = new float[3];
        endHsv = new float[3];
        currentHsv = new float[3];
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        // With three colors there are two segments of 0.5; at time 0.75 the segment is 1 and
        // progress is 0.5, halfway from the second color to the third.
        int currentSegment = (int) (interpolatedTime / segmentDuration);
        float currentProgress = (interpolatedTime - currentSegment * segmentDuration) / segmentDuration;

        // At time 1.0 the index equals segmentCount, so that frame keeps the color set on the
        // previous frame.
        if (currentSegment < segmentCount) {
            Color.colorToHSV(colors[currentSegment], startHsv);
            Color.colorToHSV(colors[currentSegment + 1], endHsv);

            // Hue is blended as plain degrees, so 350 to 10 passes through 180.
            currentHsv[0] = startHsv[0] + (endHsv[0] - startHsv[0]) * currentProgress;
            currentHsv[1] = startHsv[1] + (endHsv[1] - startHsv[1]) * currentProgress;
            currentHsv[2] = startHsv[2] + (endHsv[2] - startHsv[2]) * currentProgress;

            target.setBackgroundColor(Color.HSVToColor(currentHsv));
        }
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }
}
